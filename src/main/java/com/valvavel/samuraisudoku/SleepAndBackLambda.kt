/*
 * Closes the game screen on the UI thread. It removes the given fragment using the activity's tag
 * stack, clears game info and restores the full-screen layout and fab. When unlocking, it stores a
 * true flag in the default shared preferences, shows a notice and refreshes the killer sudoku
 * button. Otherwise it applies the given scale.
 */
package com.valvavel.samuraisudoku

import android.preference.PreferenceManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.valvavel.androidcommonlibrary.FragmentOperation
import android.helpers.putPairs

internal class SleepAndBackLambda(
        private val activity: MainActivityBase,
        private val killerSudokuFragment: Fragment ,
        private val unlockKillerSudoku: Boolean,
        private val scale: Double
) : (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) =
            with(activity) {

                FragmentOperation.removeCurrentFragment(this, killerSudokuFragment, tagStack)

                clearGameInfo()

                setupFullScreenAndFab()

                if (unlockKillerSudoku) {

                    // The flag is stored under the key from R.string.sp_unlock_killer_sudoku, so
                    // any reader must use that same key.
                    PreferenceManager.getDefaultSharedPreferences(this).putPairs(
                            getString(R.string.sp_unlock_killer_sudoku) to true
                    )

                    Toast.makeText(
                            this,
                            R.string.notification_unlock_killer_sudoku,
                            Toast.LENGTH_LONG
                    ).show()

                    setupKillerSudokuButton()
                } else

                    if (!unlockKillerSudoku)

                        setScale(scale)

            }

}
