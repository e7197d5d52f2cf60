/*
 * Marker view-model type for the printer sheet; it adds nothing to BaseViewModel.
 */
package sas.sipremcol.co.utils.btPrintManager.selectPrinter

import sas.sipremcol.co.utils.ui.viewModel.BaseViewModel

interface SelectPrintViewModel : BaseViewModel
