@file:JvmName("AdapterHelperKt")

package sas.sipremcol.co.utils.helper

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.google.android.material.card.MaterialCardView

/**
 * Cardview
 */
inline fun CardView.setMarginByPosition(
    position: Int,
    length: Int,
    minMargin: Int,
    maxMargin: Int,
) {

    // Uses Resources.getSystem() density, not the view's context. Example: maxMargin 8 at density
    // 2.75 gives 22 px.
    val left = (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
    val top = if (position == 0) (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
    else (minMargin * Resources.getSystem().displayMetrics.density).toInt()
    val right = (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
    // When length is 1, position 0 is both first and last, so it gets maxMargin on the top and the
    // bottom.
    val bottom = if (position == length - 1) (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
    else (minMargin * Resources.getSystem().displayMetrics.density).toInt()

    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        left, top, right, bottom
    )

    // Every call resets the corner radius to 4dp, replacing any radius set elsewhere.
    radius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        context.resources?.displayMetrics
    )

    // Relayout so the margins and radius take effect.
    requestLayout()
}

/**
 * MaterialCardView
 */
inline fun MaterialCardView.setMarginByPosition(
    position: Int,
    length: Int,
    minMargin: Int,
    maxMargin: Int,
) {
    // Throws ClassCastException if the params do not support margins.
    val params: ViewGroup.MarginLayoutParams =
        layoutParams as ViewGroup.MarginLayoutParams

    params.setMargins(
        (maxMargin * Resources.getSystem().displayMetrics.density).toInt(),
        if (position == 0) (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
        else (minMargin * Resources.getSystem().displayMetrics.density).toInt(),
        (maxMargin * Resources.getSystem().displayMetrics.density).toInt(),
        if (position == length - 1) (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
        else (minMargin * Resources.getSystem().displayMetrics.density).toInt()
    )

    requestLayout()
}
