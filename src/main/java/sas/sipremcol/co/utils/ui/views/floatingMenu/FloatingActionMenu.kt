/*
 * A floating menu button whose click expands it and reveals the added option views one after
 * another, and collapses them again. Text, icon and background come from XML attributes in init,
 * with defaults. Each open or close reverses the option list before staggering, so the option
 * shown last is hidden first. menuAreOpen is set as soon as an animation starts, and it decides
 * which branch the next click takes.
 */
package sas.sipremcol.co.utils.ui.views.floatingMenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.LayoutFloatingActionMenuBinding
import sas.sipremcol.co.utils.ui.views.floatingOption.FloatingActionOption

class FloatingActionMenu(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int? = 0
): ConstraintLayout(context, attrs, defStyleAttr!!) {

    /**
     * Both secondary constructors pass 0 as the default style attribute.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    companion object{
        private const val DEFAULT_TEXT = "Menu"
        val DEFAULT_ICON = R.drawable.ic_baseline_more_vert_24_white
    }

    private var menuAreOpen = false

    private val binding: LayoutFloatingActionMenuBinding =
        LayoutFloatingActionMenuBinding.inflate(LayoutInflater.from(context),this, true)

    /**
     * Kept in the same order as the views added to the linear layout, until the first open or
     * close reverses it.
     */
    private val listChildrenView : MutableList<FloatingActionOption> = mutableListOf()

    /**
     * The initial assignment skips this setter, so the button's text is set only when init assigns
     * it.
     */
    var floatingActionMenuText : String = DEFAULT_TEXT
        set(value){
            field = value
            binding.extendedFloatingActionButton.text = value
        }
    var floatingActionMenuIcon : Int = DEFAULT_ICON
        set(value) {
            field = value
            binding.extendedFloatingActionButton.setIconResource(value)
        }

    init {
        // defaults
        val defaultFloatingActionId = floatingActionMenuIcon

        // Passes 0 for the default style and resource, so only explicitly set attributes or the
        // fallbacks below apply.
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.FloatingActionMenu,0,0
        )

        try{
            // Extracted params
            floatingActionMenuText = a.getString(R.styleable.FloatingActionMenu_setMenuText) ?: DEFAULT_TEXT
            floatingActionMenuIcon = a.getResourceId(R.styleable.FloatingActionMenu_setMenuIcon, defaultFloatingActionId)
            binding.extendedFloatingActionButton.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    a.getResourceId(R.styleable.FloatingActionMenu_setMenuBackground, R.color.colorPrimary)
                )
            )

            // Collapses the button to its icon, so the menu starts closed and compact.
            binding.extendedFloatingActionButton.shrink()
        }finally {
            // Runs even if reading an attribute throws, so the typed array is always returned.
            a.recycle()
        }


        // Listeners
        binding.extendedFloatingActionButton.setOnClickListener {
            if (menuAreOpen) hideMenu()
            else showMenu()
        }
    }

    /**
     * Does nothing when already closed. Otherwise the button shrinks, pulses to 1.1 scale after a
     * 50 ms delay and back, and then gets the menu icon again.
     */
    fun hideMenu(){
        if (menuAreOpen){
            binding.extendedFloatingActionButton.shrink()
            binding.extendedFloatingActionButton.animate()
                .setDuration(50)
                .scaleX(1.1f).scaleY(1.1f).withStartAction {
                    // Reversing here makes the hide order the opposite of the last show order.
                    listChildrenView.reverse()

                    var increment = 0

                    for (child in listChildrenView){
                        // With three options, 100 / 3 = 33, so the delays are 0, 33 and 66. An
                        // empty list never enters the loop, so the division never happens.
                        child.hide(increment * (100 / listChildrenView.size))
                        increment++
                    }
            }.withEndAction {
                    binding.extendedFloatingActionButton.animate()
                        .setDuration(50)
                        .scaleX(1.0f).scaleY(1.0f)
                        .withEndAction {
                            binding.extendedFloatingActionButton.setIconResource(floatingActionMenuIcon)
                        }
                        .start()
                }
                .setStartDelay(50)
                .start()

            // Set right away rather than when the animation ends.
            menuAreOpen = false
        }
    }

    /**
     * Does nothing when already open. Otherwise the button pulses, switches to the close icon,
     * extends, and then reveals the options in staggered order.
     */
    fun showMenu(){
        if(!menuAreOpen){
            binding.extendedFloatingActionButton.animate()
                .setDuration(50)
                .scaleX(1.1f).scaleY(1.1f).withEndAction {
                    binding.extendedFloatingActionButton.setIconResource(R.drawable.ic_baseline_close_24_white)
                    binding.extendedFloatingActionButton.animate()
                        .setDuration(50)
                        .scaleY(1.0f).scaleX(1.0f)
                        .withEndAction {
                            binding.extendedFloatingActionButton.extend()
                            listChildrenView.reverse()

                            var increment = 0

                            for (child in listChildrenView){
                                // For example, with four options the step is 25, so the delays are
                                // 0, 25, 50 and 75.
                                child.show(increment * (100 / listChildrenView.size))
                                increment++
                            }
                        }.start()
                }.start()

            menuAreOpen = true
        }
    }

    /**
     * Closes any open options first so they are not left showing without the button.
     */
    fun hide(){
        if (menuAreOpen){
            hideMenu()
        }
        binding.extendedFloatingActionButton.hide()
    }

    /**
     * Also closes an open menu before showing, so the button always reappears in its closed state.
     */
    fun show(){
        if (menuAreOpen){
            hideMenu()
        }
        binding.extendedFloatingActionButton.show()
    }

    fun shrink(){
        binding.extendedFloatingActionButton.shrink()
    }

    fun extend(){
        binding.extendedFloatingActionButton.extend()
    }

    /**
     * The option is added both to the layout and to the list that drives the staggered animations.
     */
    fun addOption(floatingActionOption: FloatingActionOption){
        binding.linearLayout.addView(floatingActionOption)
        listChildrenView.add(floatingActionOption)
    }



}
