package sas.sipremcol.co.utils.ui.views.floatingOption

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * One option of a FloatingActionMenu: a labelled button that starts hidden and that the menu shows
 * and hides after a delay, so the options appear one after another.
 */
class FloatingActionOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ExtendedFloatingActionButton(context, attrs) {

    init {
        visibility = View.GONE
    }

    fun show(delayMs: Int) {
        postDelayed({ show() }, delayMs.toLong())
    }

    fun hide(delayMs: Int) {
        postDelayed({ hide() }, delayMs.toLong())
    }
}
