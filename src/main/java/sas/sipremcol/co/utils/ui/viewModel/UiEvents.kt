package sas.sipremcol.co.utils.ui.viewModel

/** Implemented by each feature with its own UI events */
interface UiEvents
