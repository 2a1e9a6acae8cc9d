/*
 * Extension functions on MainActivityBase wire the buttons of the game screen and the solver
 * screen to board actions. bindGameTools and setupSolver need a fragment whose view already
 * exists, because requireView throws otherwise. Both share bindHintButtons to step through a
 * hint's stages. Slow work, such as the hint search and the solver steps, runs in doAsync, and the
 * results return to the UI thread through action objects. The bookmark and killer calculator
 * dialogs are built anew on each tap.
 */
package com.valvavel.samuraisudoku

import android.helpers.DialogHelper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BookmarkAdapter
import com.valvavel.samuraisudoku.model.Board
import com.valvavel.sudokusolver.KillerSearchSolver
import com.valvavel.sudokusolver.LogicSolver
import com.valvavel.sudokusolver.StepStrategy
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import sudoku.SudokuGameType

/**
 * The clicked view is ignored. An id missing from the layout makes the listener assignment throw
 * NullPointerException.
 */
private fun View.onClick(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }

/** The game screen's hint, hint panel, candidates, bookmark, calculator and erase/undo/redo buttons. */
internal fun MainActivityBase.bindGameTools(fragment: GameFragment) {
    val root = fragment.requireView()
    val view = fragment.sudokuBoardView
    val bar = root.findViewById<ProgressBar>(R.id.hint_progress_bar)
    // The button is disabled and the bar shown before the search starts. HintGeneratedHandler
    // receives both, together with the step that was found.
    root.findViewById<View>(R.id.button_hint).setOnClickListener { button ->
        button.isEnabled = false
        bar.visibility = View.VISIBLE
        // The count goes up on every tap, before it is known whether any step will be found.
        fragment.logicalHintCount++
        doAsync {
            // nextStepStrategy runs off the main thread. Only the second part of its pair is kept,
            // and step is null when no pair comes back.
            val step = view.nextStepStrategy(view.isXMode)?.second
            uiThread(HintGeneratedHandler(bar, button, fragment, step, view, this@bindGameTools))
        }
    }
    // setupSolver calls the same binder with the solver fragment's getter, setter, refresh and
    // apply.
    bindHintButtons(root, { fragment.strategyStep }, { fragment.strategyStep = it }, fragment::refreshHintViews, fragment::applyStepStrategy)
    // This is a lambda, so the preference is read again on each tap instead of once at binding.
    val cageSums = { PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.sp_killer_generate_cage_sum),
        resources.getBoolean(R.bool.killer_generate_cage_sum_default)) }
    // invalidate redraws the board after the candidates have been written into it.
    fragment.generateAllCandidateButton.setOnClickListener { GenerateAllCandidatesAction(fragment, view, cageSums())(); view.invalidate() }
    fragment.bookmarkButton.setOnClickListener { showBookmarks(fragment) }
    root.onClick(R.id.button_killer_calculator) { showKillerCalculator() }
    root.onClick(R.id.button_erase) { view.erase() }
    root.onClick(R.id.button_undo) { view.undo() }
    root.onClick(R.id.button_redo) { view.redo() }
}

/** Previous and next hint stage, hide, apply, and detail (the example of the technique the button's tag names, as the solver names it). */
private fun MainActivityBase.bindHintButtons(root: View, step: () -> StrategyStep, setStep: (StrategyStep) -> Unit,
                                             rebind: () -> Unit, apply: () -> Unit) {
    // previous and next come from StrategyStep. setStep stores the new stage back in the fragment.
    root.onClick(R.id.button_strategy_step_previous) { setStep(step().previous()) }
    root.onClick(R.id.button_strategy_step_next) { setStep(step().next()) }
    root.onClick(R.id.button_strategy_hide) { rebind() }
    root.onClick(R.id.button_strategy_apply_hint) { apply() }
    root.findViewById<View>(R.id.button_strategy_detail).setOnClickListener { button ->
        val technique = techniques.find { it.colorsStrategyGame.second.techniqueLevel?.first == button.tag }
        val sample = technique?.run { Triple(Triple(name, levelRange, tags), board,
            Triple(colorsStrategyGame.first, colorsStrategyGame.second as? StepStrategy.ChainStepStrategy, colorsStrategyGame.third)) }
        // When nothing matched, HintExampleAction gets a null sample and a null technique.
        HintExampleAction(sample, technique, this)(this)
    }
}

/** Adds a bookmark under the typed name, and lists them to restore or delete. */
private fun MainActivityBase.showBookmarks(fragment: GameFragment) {
    // The lambda passed to createLayoutDialog dismisses the dialog it receives.
    val dialog = DialogHelper.createLayoutDialog(this, R.style.DialogAnimation_BottomUp, "", R.layout.dialog_bookmark, { it.dismiss() })
    val list = dialog.findViewById<RecyclerView>(R.id.bookmark_list)
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = BookmarkAdapter(this, fragment, OpenBookmarkAction(fragment, dialog))
    dialog.findViewById<View>(R.id.button_bookmark_add).setOnClickListener {
        fragment.addBookmark(dialog.findViewById<EditText>(R.id.bookmark_name_input).text.toString())
        // The new row is reported at the last index of fragment.bookmarks, as that list stands
        // after addBookmark.
        list.adapter!!.notifyItemInserted(fragment.bookmarks.size - 1)
    }
    dialog.show()
}

/** The digit combinations of a killer cage of the typed sum and size. */
private fun MainActivityBase.showKillerCalculator() {
    val dialog = DialogHelper.createLayoutDialog(this, R.style.DialogAnimation_BottomUp, "", R.layout.dialog_killer_calculator, { it.dismiss() })
    val sum = dialog.findViewById<EditText>(R.id.killer_calculator_sum)
    val size = dialog.findViewById<EditText>(R.id.killer_calculator_size)
    dialog.findViewById<View>(R.id.button_killer_calculator_show).setOnClickListener {
        // Empty or non-numeric input counts as 0 for the sum or the size.
        val combinations = KillerSearchSolver.candidateNumberLists(sum.text.toString().toIntOrNull() ?: 0, size.text.toString().toIntOrNull() ?: 0)
        ShowCombinationsAction(combinations, this, dialog.findViewById(R.id.killer_calculator_result), sum, size)(this)
    }
    dialog.show()
}

/** The solver screen: an empty board to enter a puzzle on, finish input, then logic steps one by one. */
internal fun MainActivityBase.setupSolver(fragment: SolverFragment) {
    val root = fragment.requireView()
    val view = fragment.sudokuBoard
    val bar = root.findViewById<ProgressBar>(R.id.hint_progress_bar)
    val enableNext = { fragment.nextStepButton.apply { isEnabled = true; alpha = 1f } }
    // A fresh Board makes the solver start from an empty grid on each setup.
    view.board = Board()
    fragment.updateCoordinates()
    // The first character of the tapped button's text is the digit that gets entered.
    fragment.controlNumbers.forEach { button -> button.setOnClickListener { view.inputNumber((button as TextView).text[0]) } }
    root.onClick(R.id.button_solver_erase) { view.erase() }
    fragment.isXSwitch.setOnClickListener { fragment.setX(fragment.isXSwitch.isChecked) }
    fragment.selectionModeToggle.setOnClickListener { fragment.setSelectionMode(fragment.selectionModeToggle.isChecked) }
    // Finishing input runs on a background thread through SolverFinishInputLambda.
    root.onClick(R.id.button_solver_finish_input) { doAsync(task = SolverFinishInputLambda(view, this)) }
    fragment.nextStepButton.setOnClickListener {
        bar.visibility = View.VISIBLE
        // The bar is shown before the background step starts. SolverNextStepLambda receives the
        // bar along with the view and the fragment.
        doAsync(task = SolverNextStepLambda(view, fragment, bar, this))
    }
    // back one applied step: the board's undo, with the candidates its notes keep that its values leave
    // (a placed digit stays in its peers' notes)
    root.onClick(R.id.button_solver_previous_step) {
        view.undo()
        // Candidates are rebuilt from the undone board's string. Each cell then keeps only the
        // notes that are still among them. getValue throws if a cell has no entry in the rebuilt
        // map.
        val grid = view.board!!.boardString
        val left = LogicSolver.buildCandidates(grid, SudokuGameType.Standard(grid, view.isX), view.isX)
        view.internalBoard = view.board!!.getBoardState().mapValues { (pos, notes) -> notes.filter { it in left.getValue(pos) } }
        fragment.showStrategy(null)
        enableNext()
    }
    root.onClick(R.id.button_solver_enable_edit) {
        // The board's cells are reset, and the internal candidates and undo history are dropped,
        // before input mode returns. The next button is then enabled again.
        view.board!!.resetCells()
        view.internalBoard = null
        view.undoStack.clear()
        fragment.showStrategy(null)
        fragment.setInputMode(true)
        enableNext()
        view.invalidate()
    }
    bindHintButtons(root, { fragment.strategyStep }, { fragment.strategyStep = it }, fragment::updateHintViews, fragment::applyStrategy)
}
