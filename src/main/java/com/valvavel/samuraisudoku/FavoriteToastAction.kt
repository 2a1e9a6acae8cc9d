/*
 * Shows a short toast that either confirms the game was saved as a favorite or removed from
 * favorites, depending on `save`; the toast uses the constructor's activity, not the invoke
 * argument.
 */
package com.valvavel.samuraisudoku

import android.widget.Toast

class FavoriteToastAction(
    private val save: Boolean,
    private val activity: MainActivityBase
): (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        if (save) {
            val toast = Toast.makeText(activity, R.string.notification_save_game_as_favorites, Toast.LENGTH_SHORT)
            toast.show()
        } else if (!save) {
            val toast = Toast.makeText(activity, R.string.notification_remove_game_as_favorites, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
