package com.valvavel.samuraisudoku

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.leinardi.android.speeddial.FabWithLabelView
import com.valvavel.androidcommonlibrary.FragmentOperation
import com.valvavel.samuraisudoku.database.AppDatabase
import com.valvavel.samuraisudoku.database.Game
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

// Helpers the Robolectric screen tests share: a fresh database, idling, launching MainActivity and tapping through its screens.

internal const val CLASSIC = "53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79"
// cages u (A2, A3) and v (B2, B3) meet inside the first block
internal const val KILLER = "iuubbymmmivvAbyymmlllhhhzcclaahhtttessapBBttedooppxxxxddoggggnnwdoffjjjCkkqffjrjC@@@" +
    "i:10|u:12|b:15|y:20|m:18|v:10|A:5|l:17|h:26|z:4|c:14|a:14|t:20|e:13|s:10|p:21|B:8|d:23|o:21|" +
    "x:16|g:20|n:15|w:6|f:20|j:26|C:4|k:5|q:7|r:5@@@" +
    "293864715846517932571239468418753629735926184962481357154372896689145273327698541"

internal fun resetDatabase() = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

internal fun idle(rounds: Int = 20) = repeat(rounds) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(30)
}

internal fun launch(rounds: Int = 20): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(rounds) }

internal fun <T> background(task: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(task)).get()

/** A game of the grid and type, started the way the new-game actions start one. */
internal fun MainActivity.game(grid: String, type: Int = 1): GameFragment {
    launchGame(Game(grid, type, "EASY", null, null, null, null, null, null), "EASY", getString(R.string.tag_game), fragmentContainer.id)
    idle()
    return supportFragmentManager.fragments.last() as GameFragment
}

internal fun MainActivity.current(): Fragment? = FragmentOperation.getCurrentFragment(this)

internal fun MainActivity.clickFab(id: Int) {
    speedDial.open()
    (0 until speedDial.childCount).map { speedDial.getChildAt(it) }.filterIsInstance<FabWithLabelView>()
        .first { it.speedDialActionItem.id == id }.fab.performClick()
    idle()
}

// draws the view as a phone does, at its laid out size
internal fun <T : View> T.drawn() = apply { draw(Canvas(Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }

internal fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick().also { idle() }

// taps the cell, then the number button
internal fun GameFragment.enter(row: Int, col: Int, digit: Char) {
    val cell = sudokuBoardView.width / 9f
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        sudokuBoardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, col * cell + cell / 2, row * cell + cell / 2, 0))
    }
    controlNumbers.getChildAt(digit - '1').performClick()
}
