/*
 * A smaller frozen board that hides hints and candidates and uses short dash patterns, sized for
 * thumbnails.
 */
package com.valvavel.samuraisudoku.view

import android.content.Context
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.view.MotionEvent

class SmallFreezeSudokuBoardView(context: Context, attributes: AttributeSet) : FreezeSudokuBoardView(context, attributes) {
    init {
        hideHint = true
        hideCandidate = true
        // Each array holds on and off lengths; for example, [5, 0] leaves no gap, so that effect
        // draws a solid line.
        dotLineEffect = DashPathEffect(floatArrayOf(1f, 1f), 0f)
        dashLineEffect = DashPathEffect(floatArrayOf(4f, 1f), 0f)
        solidLineEffect = DashPathEffect(floatArrayOf(5f, 0f), 0f)
    }

    override fun loadGame(boxType: Int, grid: String) {
        super.loadGame(boxType, grid)
        // Runs after super.loadGame, so this cage gap overrides whatever the load set.
        if (boxType == 3) {
            cageGap = 1.5f
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
