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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

// Helpers the Robolectric screen tests share: a fresh database, idling, launching MainActivity and tapping through its screens.

internal fun resetDatabase() = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

internal fun idle(rounds: Int = 20) = repeat(rounds) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(30)
}

internal fun launch(rounds: Int = 20): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(rounds) }

internal fun <T> background(task: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(task)).get()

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
