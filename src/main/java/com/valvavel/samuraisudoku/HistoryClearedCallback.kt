/*
 * Runs once history is cleared. It restores the full-screen and FAB setup, shows a long toast,
 * reloads the statistics and dismisses the dialog. The invoke argument is unused; the activity
 * stored in the constructor is used instead.
 */
package com.valvavel.samuraisudoku

import android.app.Dialog
import android.widget.Toast

class HistoryClearedCallback(val activity: MainActivityBase, val dialog: Dialog) : (MainActivityBase) -> Unit {
    override fun invoke(it: MainActivityBase) {
        activity.run {
            setupFullScreenAndFab()
            Toast.makeText(activity, R.string.notification_all_finished_game_cleared, Toast.LENGTH_LONG)
                .show()
            restoreStatistics()
            dialog.dismiss()
        }
    }
}
