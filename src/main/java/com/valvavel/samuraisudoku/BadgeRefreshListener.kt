/*
 * Keeps the per-digit badges in a row of buttons up to date each time the board view reports a
 * number change. It reads the board's digit counts, rewrites each child's badge text and colour
 * from them, and then redraws all the badges.
 */
package com.valvavel.samuraisudoku

import android.view.View
import android.widget.LinearLayout
import app.calc.isZero
import com.valvavel.androidcommonlibrary.customview.TextViewWithBadge
import com.valvavel.samuraisudoku.view.SudokuBoardView

class BadgeRefreshListener(val boardView: SudokuBoardView, val layout: LinearLayout, val base: MainActivityBase) :
    SudokuBoardView.NumberStaticListener {
    override fun onNumberStatic(view: View) {
        // The !! throws if the board view has no board, so this listener must only fire once a
        // board is loaded.
        val counts = boardView.board!!.digitCounts
        layout.apply {
            // Each badge shows how many of its digit are still missing from the board
            (0 until childCount).forEach {
                (getChildAt(it) as TextViewWithBadge).apply {
                    // The child's own text is the lookup key, and a digit missing from counts is
                    // treated as 0: '5' placed 7 times gives "2", and an absent digit gives "9".
                    badgeText = (9 - (counts[text.toString()] ?: 0)).toString()
                    // The badge text just written is parsed back, so only an exact 0 gets the gray
                    // colour.
                    val zero = badgeText.toString().toInt().isZero()
                    if (zero) setTextColor(base.getColor(R.color.gray_50_600))
                    else if (!zero) setTextColor(base.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary)).run { getColorStateList(0).also { recycle() } })
                }
            }
            (0 until childCount).forEach {
                (getChildAt(it) as TextViewWithBadge).invalidate()
            }
        }
    }
}
