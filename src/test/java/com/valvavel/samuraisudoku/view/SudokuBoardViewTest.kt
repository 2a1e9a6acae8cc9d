/*
 * Tests SudokuBoardView input and drawing at mdpi with native graphics, so drawing produces real
 * pixels. boardView measures and lays the view out at 360 by 360 px, making each of the nine cells
 * 40 px, then sets the board and isMode1. tap dispatches a down and an up event at a cell's
 * centre, which selects that cell for inputNumber and erase. Cell values, conflicts, the finished
 * listener and pixel colours are read back from the view.
 */
package com.valvavel.samuraisudoku.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View.MeasureSpec
import com.valvavel.samuraisudoku.CLASSIC
import com.valvavel.samuraisudoku.model.Board
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sudoku.KillerPuzzle

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class SudokuBoardViewTest {
    /**
     * A full grid; blanking one of its cells makes a board that a single entry completes.
     */
    private val solution = "534678912672195348198342567859761423426853791713924856961537284287419635345286179"

    private fun boardView(grid: String) =
        SudokuBoardView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build()).apply {
            val spec = MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY)
            measure(spec, spec)
            layout(0, 0, 360, 360)
            board = Board(grid)
            isMode1 = true
        }

    // a finger down and up on the cell's centre; cells are 40 px
    private fun SudokuBoardView.tap(row: Int, col: Int) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // x comes from the column and y from the row, so row 0, column 2 lands at (100, 20).
        dispatchTouchEvent(MotionEvent.obtain(0, 0, it, col * 40f + 20, row * 40f + 20, 0))
    }

    @Test
    fun entersNotesErasesUndoesAndFinishes() {
        val view = boardView(CLASSIC)
        val cell = { view.board!!.getCell(0, 2) }
        view.tap(0, 2)
        view.inputNumber('4')
        assertEquals('4', cell().value)
        view.noteMode = true
        view.tap(0, 3)
        view.inputNumber('6')
        assertTrue(view.board!!.getCell(0, 3).hasNote('6'))
        view.noteMode = false
        view.tap(0, 2)
        view.erase()
        assertEquals(' ', cell().value)
        view.undo()
        assertEquals('4', cell().value)
        view.redo()
        assertEquals(' ', cell().value)

        // 5 is given in the same row
        view.inputNumber('5')
        // The conflict is reported at the entered cell, row 0, column 2.
        assertTrue(view.conflicts.any { it.row == 0 && it.col == 2 })

        var finished = 0
        view.setBoardFinishedListener { finished++ }
        // The solution's character at index 2, which is row 0, column 2, is 4; blanking it and
        // entering 4 finishes the board.
        view.board = Board(solution.replaceRange(2, 3, "."))
        view.tap(0, 2)
        view.inputNumber('4')
        assertEquals(1, finished)
        assertTrue(view.isBoardSolved)
    }

    @Test
    fun drawsKillerCages() {
        val view = boardView(".".repeat(81))
        // Each call draws the view again onto a new white bitmap, so it reflects the current
        // cages.
        val bitmap = { Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888).also { Canvas(it).apply { drawColor(Color.WHITE); view.draw(this) } } }
        // one cage around the whole board: its left line runs 3 px inside the first column, dashed 5 on 2 off from y 157
        assertEquals(bitmap().getPixel(20, 180), bitmap().getPixel(3, 172))
        // Every cell belongs to cage a with sum 405, which is nine rows of 45, and the solution
        // follows.
        view.setKillerWithSolution(KillerPuzzle.parse("a".repeat(81) + "@@@a:405@@@" + solution))
        val drawn = bitmap()
        assertNotEquals(drawn.getPixel(20, 180), drawn.getPixel(3, 172))
    }
}
