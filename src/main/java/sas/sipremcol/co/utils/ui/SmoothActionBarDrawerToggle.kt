/*
 * Extends the drawer toggle so that the options menu is invalidated whenever the drawer fully
 * opens or closes. It can also hold one Runnable to run the next time the drawer settles into the
 * idle state. A caller queues it with runWhenIdle, and onDrawerStateChanged runs it once on
 * STATE_IDLE and then clears it.
 */
package sas.sipremcol.co.utils.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout

class SmoothActionBarDrawerToggle(
    private val activity: Activity,
    drawerLayout: DrawerLayout,
    toolbar: Toolbar,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int
) : ActionBarDrawerToggle(
    activity,
    drawerLayout,
    toolbar,
    openDrawerContentDescRes,
    closeDrawerContentDescRes
) {

    /**
     * The single pending action, which is null when nothing is queued.
     */
    private var runnable: Runnable? = null


    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        ActivityCompat.invalidateOptionsMenu(activity)
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        ActivityCompat.invalidateOptionsMenu(activity)
    }

    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)

        // Dragging and settling states leave the action pending, and only STATE_IDLE runs it.
        if (this.runnable != null && newState == DrawerLayout.STATE_IDLE) {
            runnable!!.run()
            // Clearing it means the action runs once rather than on every later idle state.
            runnable = null
        }
    }

    /**
     * Replaces any pending action that has not run yet.
     */
    fun runWhenIdle(runnable: Runnable) {
        this.runnable = runnable
    }

}
