/*
 * Opens a bottom-up dialog that explains one solving technique on a frozen, non-editable board.
 * The board, cell colors, chain links and explanation all come from `technique`; `sample` is only
 * null-checked and its contents are not read here. The hint list in `colorsStrategyGame` is split
 * by `isValidPos`: entries with a valid cell position are painted as cell colors, and the rest are
 * passed on as hint areas. A killer cage or jigsaw region overlay is added only when the technique
 * carries exactly one tag, and that tag is KILLER or JIGSAW.
 */
package com.valvavel.samuraisudoku

import android.text.method.ScrollingMovementMethod
import android.widget.LinearLayout
import android.widget.TextView
import com.valvavel.lib.filterMap
import com.valvavel.samuraisudoku.model.Technique
import com.valvavel.samuraisudoku.model.TechniqueTag
import com.valvavel.samuraisudoku.view.FreezeSudokuBoardView
import com.valvavel.sudokusolver.HintColor
import com.valvavel.sudokusolver.Level
import com.valvavel.sudokusolver.StepStrategy
import android.helpers.DialogHelper
import sudoku.JigsawPuzzle
import sudoku.KillerPuzzle
import sudoku.isValidPos

/**
 * Opens the hint example dialog; shows nothing unless both the sample and the technique are
 * non-null.
 */
class HintExampleAction(
    private val sample: Triple<Triple<String, Pair<Level, Level>, Array<TechniqueTag>>, List<String>, Triple<List<Pair<String, HintColor>>, StepStrategy.ChainStepStrategy?, String?>>?,
    private val technique: Technique?,
    private val activity: MainActivityBase): (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        if (sample != null && technique != null) {
            // The dialog title is the empty string resource, and its button callback only
            // dismisses the dialog.
            val dialog = DialogHelper.createLayoutDialog(activity, R.style.DialogAnimation_BottomUp,
                activity.getString(R.string.empty), R.layout.dialog_strategy_explain,
                { dialog -> dialog.dismiss() }, true, true)
            val freezeSudokuBoardView = dialog.findViewById<FreezeSudokuBoardView>(R.id.freeze_sudoku_board)
            val strategyExplainText = dialog.findViewById<TextView>(R.id.hint_strategy_explain_text)
            val rowCoordinatesLeftLayout = dialog.findViewById<LinearLayout>(R.id.freeze_board_coordinate_row_left)
            val rowCoordinatesRightLayout = dialog.findViewById<LinearLayout>(R.id.freeze_board_coordinate_row_right)
            val columnCoordinatesLayout = dialog.findViewById<LinearLayout>(R.id.freeze_board_coordinate_column)
            // The coordinate labels around the frozen board are filled in before the board itself
            // is set.
            updateCoordinateLabels(activity, rowCoordinatesLeftLayout, rowCoordinatesRightLayout, columnCoordinatesLayout)
            freezeSudokuBoardView.setBoard(technique.toBoard())
            // Unpacks the triple into the hint list, the optional chain step whose links are
            // drawn, and the optional pattern text used for killer or jigsaw overlays.
            val (cellHints, chainMoves, patternText) = technique.colorsStrategyGame
            // Only entries whose position passes `isValidPos` are colored here; entries that fail
            // it are handled at the `setHintAreas` call below.
            freezeSudokuBoardView.setHintsColor(
                cellHints.filter { isValidPos(it.first) }
            )
            freezeSudokuBoardView.setChainPairs(chainMoves?.links)
            // This has no else branch, so a technique with no tags, several tags, or any other
            // single tag gets no overlay. A null pattern text passes null to the setter.
            when {
                technique.tags.size == 1 && technique.tags.single() == TechniqueTag.KILLER -> {
                    freezeSudokuBoardView.setKillerWithSolution(patternText?.let { KillerPuzzle.parse(it) } )
                }
                technique.tags.size == 1 && technique.tags.single() == TechniqueTag.JIGSAW -> {
                    freezeSudokuBoardView.setJigsawWithSolution(patternText?.let { JigsawPuzzle.parse(it) } )
                }
            }
            // This rereads the same hint list as the coloring step but selects the entries whose
            // position fails `isValidPos`, handing over only their position strings.
            freezeSudokuBoardView.setHintAreas(technique.colorsStrategyGame.first.filterMap({ !isValidPos(it.first) }, { it.first }))
            // The description goes through `translateCoordinates` before it is shown.
            strategyExplainText.text = translateCoordinates(activity, technique.description)
            // Setting a movement method lets the text scroll inside its view, and `scrollY = 0`
            // starts it at the top.
            strategyExplainText.movementMethod = ScrollingMovementMethod()
            strategyExplainText.scrollY = 0
            dialog.show()
        }
    }
}
