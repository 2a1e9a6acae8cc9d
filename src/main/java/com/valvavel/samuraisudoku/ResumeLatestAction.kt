/*
 * Resumes the latest saved game through the activity and then reapplies full-screen and fab setup.
 * When there is no saved game, it shows a "no game to resume" toast instead.
 */
package com.valvavel.samuraisudoku

import android.widget.Toast
import com.valvavel.samuraisudoku.database.ResumeGame

class ResumeLatestAction(
    private val resumeGame: ResumeGame?,
    private val base: MainActivityBase): (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        if (resumeGame == null) {
            val toast = Toast.makeText(base, R.string.notification_resume_no_game, Toast.LENGTH_SHORT)
            toast.show()
        } else {
            base.relayResumeGame(resumeGame, base.getString(R.string.tag_game), base.fragmentContainer.id)
            base.setupFullScreenAndFab()
        }
    }
}
