/*
 * Spaces and colors list-item cards by their position in a list. Each margin function multiplies
 * dp values by the system display density to get pixels. Left and right always get the larger
 * margin. Top gets the larger margin only for the first item, and bottom only for the last; every
 * other edge gets the smaller one. The color functions pick one of two values by odd or even
 * position. The CardView extension also sets a 4dp corner radius.
 */
@file:JvmName("AdapterHelperKt")

package sas.sipremcol.co.utils.helper

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.google.android.material.card.MaterialCardView
import sas.sipremcol.co.feature.base.R

/**
 *
 * HELPER DE ADAPTER
 *
 */

object AdapterHelper {

    /**
     * Example: density 2, minMargin 4, maxMargin 8, length 3. Position 0 gives 16,16,16,8;
     * position 1 gives 16,8,16,8; position 2 gives 16,8,16,16. When length is 1, both top and
     * bottom get the larger margin.
     */
    fun setMaterialCardViewMarginByPosition(
        materialCardView: MaterialCardView,
        position: Int,
        length: Int,
        minMargin: Int,
        maxMargin: Int
    ) {
        // The cast throws unless the card's layout params support margins, so the card must sit in
        // a parent that supplies them.
        val params: ViewGroup.MarginLayoutParams =
            materialCardView.layoutParams as ViewGroup.MarginLayoutParams
        // Outer margin on the first item's top and the last item's bottom
        params.setMargins(
            (maxMargin * Resources.getSystem().displayMetrics.density).toInt(),
            if (position == 0) (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
            else (minMargin * Resources.getSystem().displayMetrics.density).toInt(),
            (maxMargin * Resources.getSystem().displayMetrics.density).toInt(),
            if (position == length - 1) (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
            else (minMargin * Resources.getSystem().displayMetrics.density).toInt()
        )
        // setMargins changes the params object in place without scheduling a new layout, so this
        // call makes the new margins take effect.
        materialCardView.requestLayout()
    }

    /**
     * Returns a color resource id, not a resolved color: white for odd positions and darkColor for
     * even ones, including 0.
     */
    fun getDarkColorByPosition(
        position: Int,
        darkColor: Int = R.color.colorBackgroundGrayDark
    ): Int {
        // The position > 0 test sends negative odd positions to the dark branch, since -3 % 2 is
        // -1 in Kotlin.
        return if (position > 0 && position % 2 != 0) {
            android.R.color.white
        } else {
            darkColor
        }
    }

    /**
     * Same rule with the caller's values: positions 0, 1, 2 yield color1, color2, color1.
     */
    fun getColorByPosition(
        position: Int,
        color1: Int,
        color2: Int,
    ): Int {
        return if (position > 0 && position % 2 != 0) {
            color2
        } else {
            color1
        }
    }

}

/**
 * Cardview
 */
inline fun CardView.setMarginByPosition(
    position: Int,
    length: Int,
    minMargin: Int,
    maxMargin: Int,
) {

    // Margins match the MaterialCardView version, with px = dp × system density truncated to Int.
    val left = (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
    val top = if (position == 0) (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
    else (minMargin * Resources.getSystem().displayMetrics.density).toInt()
    val right = (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
    val bottom = if (position == length - 1) (maxMargin * Resources.getSystem().displayMetrics.density).toInt()
    else (minMargin * Resources.getSystem().displayMetrics.density).toInt()

    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        left, top, right, bottom
    )

    // The corner radius uses the card's own context metrics, while the margins use the system
    // metrics.
    radius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        context.resources?.displayMetrics
    )

    // Needed so the in-place margin change is laid out.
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
    // This has the same margin rule as AdapterHelper's function, but the corner radius is left
    // unchanged.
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
