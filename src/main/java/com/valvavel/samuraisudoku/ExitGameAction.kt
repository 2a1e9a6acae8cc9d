/*
 * Closes the current game screen: it removes the game fragment through the activity's tag stack,
 * clears the game info and restores the full-screen and FAB setup. It then reapplies the saved
 * scale, but only when full screen was not already on.
 */
package com.valvavel.samuraisudoku

import androidx.fragment.app.Fragment
import com.valvavel.androidcommonlibrary.FragmentOperation

internal class ExitGameAction(private val activity: MainActivityBase,
                              private val fragment: Fragment,
                              private val fullScreenAlready: Boolean,
                              private val scale: Double) : (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        FragmentOperation.removeCurrentFragment(activity, fragment, activity.tagStack)
        activity.clearGameInfo()
        activity.setupFullScreenAndFab()
        if (!fullScreenAlready)
            activity.setScale(scale)
    }

}
