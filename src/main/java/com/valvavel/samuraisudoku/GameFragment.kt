/*
 * Runs one sudoku game screen for standard, X, killer or jigsaw puzzles. It holds the game, its
 * solution map and the current hint, and pushes that state into a SudokuBoardView and the buttons
 * around it. The solution comes from the secondary constructor on a fresh start, or from the saved
 * Bundle in onViewCreated, and is then handed to the board view. The candidate grid
 * (internalBoard) is built by generateInternalBoardState, which resetGame and restoreGame post to
 * the UI thread. Each view accessor reads through binding, which exists only between onCreateView
 * and onDestroyView, so animation and async callbacks check binding before touching views.
 */
package com.valvavel.samuraisudoku

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import com.valvavel.androidcommonlibrary.customview.PausableChronometer
import com.valvavel.samuraisudoku.database.PlayingGame
import com.valvavel.samuraisudoku.model.Board
import com.valvavel.samuraisudoku.model.Bookmark
import com.valvavel.samuraisudoku.model.Cell
import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.JigsawLogicSolver
import com.valvavel.sudokusolver.KillerLogicSolver
import com.valvavel.sudokusolver.LogicSolver
import com.valvavel.sudokusolver.SearchSolver
import com.valvavel.sudokusolver.StepStrategy
import android.helpers.LogHelper
import android.helpers.getBooleanOr
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import sudoku.JigsawPuzzle
import sudoku.KillerPuzzle
import sudoku.SudokuGameType
import sudoku.rowColToPos
import app.calc.Serializer
import app.calc.currentTimeSeconds
import app.calc.formatNow
import app.calc.ifNotNull
import app.calc.ifNull
import viewbinding.GameBinding
import java.util.ArrayList

/**
 * The empty primary constructor is the one the system uses to recreate the fragment; game and
 * solution are then read back from the Bundle in onViewCreated, while a fresh screen gets them
 * from the secondary constructor.
 */
class GameFragment() : Fragment() {

    /**
     * Set by the secondary constructor or restored from the "game" key; the lazy killer and jigsaw
     * solutions and most methods read it, so it must be set before they run.
     */
    lateinit var game: GameOrResumeGame

    /**
     * Maps position keys built by rowColToPos to the digit as a one-character string, as
     * hasWrongValue compares them.
     */
    lateinit var solution: Map<String, String>

    /**
     * Null outside the view's lifetime; the accessors below use !!, so they throw when called
     * while there is no view.
     */
    private var binding: GameBinding? = null
    /**
     * Tells togglePause which way to go and tells restoreGame whether to start paused; saved under
     * "isPaused".
     */
    var paused = false
    /**
     * Chooses whether a new hint starts by showing only its name or jumps straight to its details;
     * on a fresh start it is read from the staged-hint preference.
     */
    var byStep = true
    /**
     * Only saved and restored here, under "logicalHintCount".
     */
    var logicalHintCount = 0

    /**
     * Any assignment, including null, restarts the hint steps and rebinds the hint buttons and
     * text to the new strategy.
     */
    var stepStrategy: StepStrategy? = null
        set(value) {
            field = value
            // Assigning strategyStep runs its own setter, which binds once with the old strategy;
            // the binding below then binds again with the new one.
            strategyStep = if (byStep) StrategyStep.STEP_SHOW_HINT_NAME else StrategyStep.STEP_SHOW_HINT_INFO
            if (value != null) {
                // A non-null hint checks the hide toggle; this line reads binding with !!, so a
                // non-null strategy can only be set while the view exists.
                binding!!.hintControl.hideButton.isChecked = true
            }

            // Nothing is bound when the fragment has no context or no view, as after
            // onDestroyView.
            context?.let { ctx ->
                binding?.let {
                    bindStrategyButtons(ctx, strategyStepButtonsGroup, hintStrategyView,
                            value, strategyStep, sudokuBoardView)
                }
            }
        }

    /**
     * Each change of step rebinds the step buttons and hint text through the same
     * bindStrategyButtons call as stepStrategy.
     */
    var strategyStep: StrategyStep = StrategyStep.STEP_SHOW_HINT_NAME
        set(value) {
            field = value
            context?.let { ctx ->
                binding?.let {
                    bindStrategyButtons(ctx, strategyStepButtonsGroup, hintStrategyView,
                            stepStrategy, value, sudokuBoardView)
                }
            }
        }
    /**
     * Saved as one serialized string, both in onSaveInstanceState and in the info JSON of
     * createPlayingGame; resetGame empties it.
     */
    var bookmarks: ArrayList<Bookmark> = ArrayList()


    /**
     * Like every accessor here, this reads through binding!!, so it is only valid between
     * onCreateView and onDestroyView.
     */
    val sudokuBoardView: SudokuBoardView
        get() = binding!!.board.sudokuBoardView

    val coordinateRowLeft: LinearLayout
        get() = binding!!.board.coordinateRowLeft

    val coordinateColumn: LinearLayout
        get() = binding!!.board.coordinateColumn

    val coordinateRowRight: LinearLayout
        get() = binding!!.board.coordinateRowRight

    val controlNumbers: LinearLayout
        get() = binding!!.controlPanel.controlPanelNumbers.controlNumbers

    val hintStrategyView: TextView
        get() = binding!!.hintControl.hintStrategy

    val strategyStepButtonsGroup: LinearLayout
        get() = binding!!.hintControl.stepButtonsGroup

    val controlButtons: LinearLayout
        get() = binding!!.controlPanel.controlButtonsAndColorMark.controlButtons

    val colorMarkButtons: LinearLayout
        get() = binding!!.controlPanel.controlButtonsAndColorMark.colorMark

    val colorMark01Button: ImageButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.colorMark01

    val colorMark02Button: ImageButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.colorMark02

    val colorMark03Button: ImageButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.colorMark03

    val colorMark04Button: ImageButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.colorMark04

    val viewCandidateButton: ToggleButton
        get() = binding!!.pauseSave.buttonViewCandidate

    val pauseResumeButton: ImageButton
        get() = binding!!.pauseSave.buttonPauseResume

    val resetBoardButton: ImageButton
        get() = binding!!.pauseSave.buttonResetBoard

    val multipleCellButton: ToggleButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.multipleCellMode

    val bookmarkButton: ImageButton
        get() = binding!!.pauseSave.buttonBookmark

    val noteButton: ToggleButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.noteMode

    val highlightButton: ToggleButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.highlightMode

    val gameSelectionModeButton: ToggleButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.gameSelectionMode

    val killerCalculatorButtonContainer: FrameLayout
        get() = binding!!.pauseSave.killerCalculatorContainerButton

    //control buttons in mark color mode
    val multipleCellInMarkColorButton: ToggleButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.multipleCellModeInMarkColor

    val highlightInMarkColorButton: ToggleButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.highlightModeInMarkColor

    val noteInMarkColorButton: ToggleButton
        get() = binding!!.controlPanel.controlButtonsAndColorMark.noteModeInMarkColor

    val generateAllCandidateButton: ImageButton
        get() = binding!!.pauseSave.buttonGenerateAllCandidate


    /**
     * Parsed once from the game name on first use; game must be set by then.
     */
    val killerSolution: KillerPuzzle by lazy {
        KillerPuzzle.parse(game.name)
    }

    val jigsawSolution: JigsawPuzzle by lazy {
        JigsawPuzzle.parse(game.name)
    }

    /**
     * Redraws the hint step buttons and text from the current stepStrategy and strategyStep.
     */
    fun refreshHintViews() {
        context?.let {
            bindStrategyButtons(it, strategyStepButtonsGroup, hintStrategyView,
                    stepStrategy, strategyStep, sudokuBoardView)
        }
    }

    /**
     * Syncs both highlight toggles, then greys out what cannot be used while highlighting. In
     * colour-mark mode the colour and note buttons are affected; otherwise it is every control
     * button but the highlight one.
     */
    fun updateModeButtons(
            highlightMode: Boolean
    ) {
        highlightButton.isChecked = highlightMode
        highlightInMarkColorButton.isChecked = highlightMode
        if (sudokuBoardView.isMarkColorMode) {
            val highlightAlpha = if (highlightMode) {
                // 0.3 is the alpha used throughout this class for a disabled button, 1.0 for an
                // enabled one.
                0.3f
            } else 1.0f
            updateColorButtons(!highlightMode)
            noteInMarkColorButton.isEnabled = !highlightMode
            noteInMarkColorButton.alpha = highlightAlpha
            if (highlightMode) {
                multipleCellInMarkColorButton.isEnabled = false
                multipleCellInMarkColorButton.alpha = 0.3f
            } else {
                // With highlighting off, multi-cell selection is offered only in note mode.
                multipleCellInMarkColorButton.isEnabled = sudokuBoardView.isNoteMode
                multipleCellInMarkColorButton.alpha = if (sudokuBoardView.isNoteMode) {
                    1.0f
                } else {
                    0.3f
                }
            }
        } else {
            // The highlight button is skipped so that highlighting can still be switched off
            // again.
            controlButtons.forEach { view ->
                if (R.id.button_highlight != view.id) {
                    view.isEnabled = !highlightMode
                    view.alpha =  if (!highlightMode) {
                        1.0f
                    } else 0.3f
                }
            }

            // When highlighting is turned off, the multi-cell toggle follows note mode rather than
            // the blanket enable above.
            if (!highlightMode) {
                multipleCellButton.isEnabled = sudokuBoardView.isNoteMode
                multipleCellButton.alpha = if (sudokuBoardView.isNoteMode) {
                    1.0f
                } else {
                    0.3f
                }
            }
        }
    }


    /**
     * Fades the number-control buttons in and the colour-mark panel out. Leaving colour-mark mode
     * and resyncing the toggles happen in the end listeners, so the mode switches only after the
     * fade.
     */
    fun showControlButtons() {
        controlButtons.apply{
            visibility = View.VISIBLE
            // Starting from alpha 0 makes the panel fade in from invisible even if it was still
            // partly shown.
            alpha = 0f
            animate()
                    .alpha(1.0f)
                    .setDuration(resources.getInteger(R.integer.short_animation).toLong())
                    .setInterpolator(AccelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            // the screen may have been left while the buttons faded; its views
                            // are gone then
                            if (binding == null) return
                            controlButtons.visibility = View.VISIBLE
                            // Leaving colour-mark mode removes every colour mark from the board.
                            sudokuBoardView.markColorMode = false
                            sudokuBoardView.clearMarkColors()
                            // The note, highlight and multi-cell state is taken from the colour
                            // panel's own toggles, so it carries over when the panels switch.
                            setNoteModeState(noteInMarkColorButton.isChecked)
                            updateModeButtons(highlightInMarkColorButton.isChecked)
                            setColorButtonsEnabled(noteInMarkColorButton.isChecked)
                            sudokuBoardView.invalidate()
                        }
                    })
                    .withLayer()
                    .start()
        }

        // Once faded, the colour panel is removed from layout and its selection cleared by
        // updateColorButtons.
        colorMarkButtons.apply {
            animate()
                    .alpha(0.0f)
                    .setDuration(this@GameFragment.resources.getInteger(R.integer.short_animation).toLong())
                    .setInterpolator(AccelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            if (binding == null) return
                            colorMarkButtons.visibility = View.GONE
                            updateColorButtons()
                        }
                    }).withLayer()
                    .start()
        }
    }

    /**
     * Only the two multi-cell toggles change here; the colour buttons themselves are handled by
     * updateColorButtons.
     */
    fun setColorButtonsEnabled(enabled: Boolean) {
        val alpha = if (enabled) 1f else 0.3f
        multipleCellButton.isEnabled = enabled
        multipleCellButton.alpha = alpha
        multipleCellInMarkColorButton.isEnabled = enabled
        multipleCellInMarkColorButton.alpha = alpha
    }

    fun resetGame() {
        // The board goes back to the puzzle as it started: typed digits and notes, undo and redo,
        // errors and colour marks are cleared.
        sudokuBoardView.apply {
            // Starting cells keep their digits; every other cell is set to the blank character '
            // '.
            board!!.cells.filterNot { it.isStartingCell }.forEach { it.value = ' ' }
            undoStack.clear()
            redoStack.clear()
            clearHintsAndErrors()
            clearMarkColors()
            resumeBoard()
            invalidate()
        }
        // Clearing the hint through the setter also rebinds the hint views to show no hint.
        stepStrategy = null
        // generateInternalBoardState builds candidates only while internalBoard is null, so it
        // must be cleared before the async step below.
        sudokuBoardView.internalBoard = null
        sudokuBoardView.hintAreas = emptyList()
        sudokuBoardView.hintsColor = emptyList()
        // Bookmarks refer to board states of the old attempt, so they are dropped.
        bookmarks.clear()

        sudokuBoardView.markColorMode = false

        // The screen always goes back to the number panel, even if colour-mark mode was on.
        showControlButtons()
        setNoteModeState(sudokuBoardView.isNoteMode)

        // make sure we have the right UI for toggles
        updateModeButtons(sudokuBoardView.isHighlightMode)

        // Candidates are generated on the UI thread, which owns the board view, and only while
        // the fragment still has its views.
        doAsync {
            // Runs after a background hop, so by then the view may be gone; the binding check
            // skips the work in that case.
            uiThread {
                if (binding != null) {
                    generateInternalBoardState()
                    // Logs the fresh candidate grid.
                    LogHelper.error("resetGame", sudokuBoardView.internalBoard.toString(), false)
                }
            }
        }
    }

    /**
     * Does the reverse of showControlButtons: the colour panel fades in and the number controls
     * fade out. Colour-mark mode is entered only when the fade ends.
     */
    fun showColorMarkButtons() {
        colorMarkButtons.apply {
            visibility = View.VISIBLE
            alpha = 0f
            animate()
                    .alpha(1.0f)
                    .setDuration(resources.getInteger(R.integer.short_animation).toLong())
                    .setInterpolator(AccelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            // the screen may have been left while the buttons faded; its views
                            // are gone then
                            if (binding == null) return
                            colorMarkButtons.visibility = View.VISIBLE
                            sudokuBoardView.markColorMode = true
                            // Note mode is switched off on entering colour-mark mode.
                            sudokuBoardView.noteMode = false

                            // The toast explains how colour marking works in the current game
                            // mode.
                            this@apply.context?.let {
                                if (sudokuBoardView.isMode1) {
                                    Toast.makeText(it, R.string.notification_mark_color_mode1, Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(it, R.string.notification_mark_color_mode2, Toast.LENGTH_LONG).show()
                                }

                                // The multi-cell toggle is shown only in mode1; a board in neither
                                // mode throws here.
                                multipleCellInMarkColorButton.visibility = if (sudokuBoardView.isMode1) {
                                    View.VISIBLE
                                } else {
                                    if (sudokuBoardView.isMode2) {
                                        View.GONE
                                    } else {
                                        throw Exception("game neither in mode1 or mode2, should not happen")
                                    }
                                }
                            }
                            // Resyncs the note toggles and colour buttons with the board's note
                            // mode, as set just above.
                            setNoteModeState(sudokuBoardView.isNoteMode)

                            // make sure we have the right UI for toggles
                            updateModeButtons(highlightButton.isChecked)
                        }
                    })
        }

        // The colour panel's animator above has no start call; a ViewPropertyAnimator starts on
        // the next frame by itself.
        controlButtons.apply {
            animate()
                    .alpha(0.0f)
                    .setDuration(this@GameFragment.resources.getInteger(R.integer.short_animation).toLong())
                    .setInterpolator(AccelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            if (binding == null) return
                            controlButtons.visibility = View.GONE
                        }
                    }).withLayer()
                    .start()
        }
    }

    /**
     * Replaces the board, the undo and redo stacks, the hint colours, the hint and the candidate
     * grid with the bookmark's saved copies.
     */
    fun loadBookmark(bookmark: Bookmark) {
        sudokuBoardView.apply {
            clearHintsAndErrors()
            board = bookmark.toBoard()
            redoStack = bookmark.getRedoStack()
            undoStack = bookmark.getUndoStack()
            hintsColor = bookmark.getHintsColor()
            // Assigned through the fragment property, so its setter rebinds the hint buttons to
            // the bookmarked hint.
            this@GameFragment.stepStrategy = bookmark.stepStrategy
            internalBoard = bookmark.boardState
            // With no hint in the bookmark, the board shows no hint areas.
            hintAreas = this@GameFragment.stepStrategy?.areas?: emptyList()
            invalidate()
        }
    }

    /**
     * Snapshots the same state that loadBookmark restores and appends it; the list is not checked
     * for an existing name, so one name can appear more than once.
     */
    fun addBookmark(name: String) {
        val cellsString = Cell.encodeArray(this@GameFragment.sudokuBoardView.board!!.cells)
        val serializedUndoStack = Serialization.serializeListCellStack(sudokuBoardView.undoStack)
        val serializedRedoStack = Serialization.serializeListCellStack(sudokuBoardView.redoStack)
        val serializedHintColor = Serialization.serializeHintsColor(sudokuBoardView.hintsColor)
        // The serialize extension comes from the Serializer object, brought into scope by with; it
        // is called on stepStrategy even when that is null.
        val serializedStepStrategy = with(Serializer) { stepStrategy.serialize() }

        val serializedBoardState = Serialization.serializeBoardState(sudokuBoardView.internalBoard)
        this@GameFragment.bookmarks.add(Bookmark(name, cellsString, serializedUndoStack,
                serializedRedoStack, serializedHintColor, serializedStepStrategy, serializedBoardState))
    }

    /**
     * Fixes the solution at creation: killer and jigsaw puzzles carry theirs in the game name,
     * while standard ones are solved by search. The !! throws when the search finds no solution.
     */
    constructor(_game: GameOrResumeGame, startPaused: Boolean = false) : this() {
        LogHelper.debug("GameFragment", "in constructor", false)
        game = _game
        paused = startPaused
        solution = if (_game.isKiller) {
            KillerPuzzle.parse(_game.name).toCellMap()
        } else if (_game.isJigsaw){
            JigsawPuzzle.parse(_game.name).toCellMap()
        }
        else {
            SearchSolver.solve(game.name)!!
        }
    }

    /**
     * The id is turned into its string resource, and the board highlights cells holding that
     * value.
     */
    fun setHighlightNumberModeById(valueId: Int) {
        sudokuBoardView.apply {
            highlightNumberMode = getString(valueId)
            invalidate()
        }
    }

    /**
     * Hides the multi-cell toggle from layout entirely rather than only disabling it.
     */
    fun setMultipleCellButtonVisible(visible: Boolean) {
        multipleCellButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogHelper.error("@GameFragment", "onCreateView is called", false)
        // attachToRoot is false; the fragment manager adds the returned root to the container.
        binding = GameBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding makes later accessor calls fail fast and lets pending animation and
        // async callbacks see the view is gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        LogHelper.debug("in fragment", "onResume is called", false)
        context?.let {
            // Rebinds the hint views each time the screen returns to the foreground.
            bindStrategyButtons(it, strategyStepButtonsGroup, hintStrategyView,
                    stepStrategy, strategyStep, sudokuBoardView)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogHelper.debug("stepStrategy in fragment on save", this.stepStrategy.toString(), false)
        // game and solution are lateinit, so they are written only when set; onViewCreated falls
        // back when "solution" is missing.
        if (this::game.isInitialized) {
            outState.putSerializable("game", game)
        }
        outState.putBoolean("byStep", byStep)
        // The hint object is stored as a Serializable; onViewCreated accepts it only if it is
        // still a StepStrategy.
        outState.putSerializable("stepStrategy", stepStrategy)
        if (this::solution.isInitialized) {
            outState.putString("solution", Serialization.serializeBoardState(solution))
        }
        outState.putBoolean("isPaused", paused)
        outState.putInt("logicalHintCount", logicalHintCount)
        outState.putString("bookmarks", Serialization.serializeBookmarks(bookmarks))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogHelper.debug("in fragment", "onViewCreated is called", false)
        super.onViewCreated(view, savedInstanceState)

        // Fresh start: the board view takes the game's board, the solution and the X flag.
        ifNull(savedInstanceState) {
            sudokuBoardView.apply {
                board = game.board
                solution = this@GameFragment.solution
                setX(game.isX)
            }
            // Falls back to staged hints when there is no context.
            byStep = context?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
                        .getBoolean(getString(R.string.sp_staged_hint),
                                resources.getBoolean(R.bool.staged_hint_default))
            } ?: true
            // Runs the setter so strategyStep matches the byStep just read.
            stepStrategy = null
        }

        if (savedInstanceState != null) {
            ifNotNull(savedInstanceState.getSerializable("game")) {
                game = savedInstanceState.getSerializable("game") as GameOrResumeGame
            }
            byStep = savedInstanceState.getBoolean("byStep")
            // The step is recomputed from byStep, so a hint restored mid-way starts again from its
            // first step.
            strategyStep = if (byStep) StrategyStep.STEP_SHOW_HINT_NAME else StrategyStep.STEP_SHOW_HINT_INFO

            val stepStrategy = savedInstanceState.getSerializable("stepStrategy")
            this@GameFragment.stepStrategy = if (stepStrategy is StepStrategy) stepStrategy else null

            // The saved solution is used if present. Otherwise non-killer games are solved by
            // search, which throws through !! when no solution is found, and killer games take
            // theirs from the parsed name.
            solution = if (savedInstanceState.containsKey("solution")) {
                Serialization.deserializeBoardState(savedInstanceState.getString("solution"))!!
            } else {
                if (!game.isKiller) {
                    SearchSolver.solve(game.name)!!
                } else {
                    killerSolution.toCellMap()
                }
            }
            paused = savedInstanceState.getBoolean("isPaused")
            logicalHintCount = savedInstanceState.getInt("logicalHintCount")
            // A missing bookmark string is passed on as empty.
            bookmarks = Serialization.deserializeBookmarks(savedInstanceState.getString("bookmarks") ?: "")
        }

        // Both branches end with the board view holding the fragment's solution.
        sudokuBoardView.solution = this.solution

        setSwipeBackListener(requireActivity(), view)

        // Killer games give the board their cages and show the calculator button.
        if (game.isKiller) {
            sudokuBoardView.killerWithSolution = KillerPuzzle.parse(game.name)
            killerCalculatorButtonContainer.visibility = View.VISIBLE
        }

        if (game.isJigsaw) {
            sudokuBoardView.jigsawWithSolution = JigsawPuzzle.parse(game.name)
        }

        // The mode toggle starts checked in mode1.
        gameSelectionModeButton.isChecked = sudokuBoardView.isMode1

        val preferences = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
        }

        // This is null only when there is no context; in that case the layout's own visibility for
        // the mode button is kept.
        val enableModeChange = preferences?.getBooleanOr(requireContext(),
                R.string.sp_enable_mode_change,
                R.bool.enable_mode_change_default)

        when (enableModeChange) {
            false -> gameSelectionModeButton.visibility = View.GONE
            true -> gameSelectionModeButton.visibility = View.VISIBLE
            null -> { }
        }

        val sizeValue = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                    .getInt(getString(R.string.sp_icon_size), 0)
        }?: 0

        // The preference is a percentage added to 1, for example 20 gives 1.2, 0 gives 1.0 and -10
        // gives 0.9.
        val scale = 1 + (sizeValue.toFloat() / 100)
        // The row is scaled in height and each child in width, so every button grows while the row
        // keeps its own width.
        controlNumbers.apply {
            // scale the height
            scaleY = scale
            forEach { it.scaleX = scale }
        }
        controlButtons.apply {
            // scale the height
            scaleY = scale
            // scale the width of each child
            forEach { it.scaleX = scale }
        }
        colorMarkButtons.apply {
            // scale the height
            scaleY = scale
            // scale the width of each child
            forEach { it.scaleX = scale }
        }

        // Without animation, the panels are set straight to match whether the board is in
        // colour-mark mode.
        if (sudokuBoardView.isMarkColorMode) {
            colorMarkButtons.apply {
                visibility = View.VISIBLE
                alpha = 1.0f
            }
            controlButtons.apply {
                visibility = View.GONE
                alpha = 0.0f
            }
        } else {
            colorMarkButtons.apply {
                visibility = View.GONE
                alpha = 0.0f
            }
            controlButtons.apply {
                visibility = View.VISIBLE
                alpha = 1.0f
            }
        }


        val showTimer = preferences?.getBoolean(
                getString(R.string.sp_show_timer),
                resources.getBoolean(R.bool.show_timer_default)
        )

        // If there is no context, the resource default decides whether the timer shows.
        setShowTimer(
                showTimer ?: resources.getBoolean(R.bool.show_timer_default)
        )
    }


    /**
     * Needs a current hint, since the !! throws on null. It applies the hint's step to the board,
     * clears the hint overlays, then clears the hint, whose setter rebinds the buttons.
     */
    fun applyStepStrategy() {
        sudokuBoardView.apply {
            applyStep(this@GameFragment.stepStrategy!!)
            hintsColor = emptyList()
            hintAreas = emptyList()
            chainPairs = null
        }
        stepStrategy = null
        sudokuBoardView.invalidate()
    }

    // Called by resetGame and restoreGame
    fun generateInternalBoardState() {
        // Logs only; an existing grid is kept by the null check below.
        if (sudokuBoardView.internalBoard != null) {
            LogHelper.debug("@already_has_internal_board", sudokuBoardView.internalBoard.toString(), false)
        }
        ifNull(sudokuBoardView.internalBoard) {
            // For killer and jigsaw the stored solution is trusted only if every filled cell
            // agrees with it. The zip compares character by character and '.' cells are skipped.
            // Example: a board starting "5.3" against a solution starting "563" matches. A '4'
            // where the solution has '6' gives null, so no candidates are built.
            val solution: Map<String, String>? = if (game.isKiller) {
                // Use the known solution only when no filled cell contradicts it
                val hasNewValue = sudokuBoardView.board!!.boardString.zip(killerSolution.solution).any { (boardChar, solutionChar) ->
                    boardChar != '.' && boardChar != solutionChar
                }
                if (!hasNewValue) {
                    killerSolution.toCellMap()
                } else {
                    null
                }
            } else if (game.isJigsaw) {
                val hasNewValue = sudokuBoardView.board!!.boardString.zip(jigsawSolution.solution).any { (boardChar, solutionChar) ->
                    boardChar != '.' && boardChar != solutionChar
                }
                if (!hasNewValue) {
                    jigsawSolution.toCellMap()
                } else {
                    null
                }
            } else {
                // Solve it
                SearchSolver.solve(sudokuBoardView.board!!.boardString)
            }
            if (solution != null) {
                // The killer grid is built with or without cage sums as the preference says,
                // defaulting to with when there is no context.
                sudokuBoardView.internalBoard = if (game.isKiller) {
                    KillerLogicSolver.solveKillerGrid(sudokuBoardView.board!!.boardString, SudokuGameType.Killer(killerSolution.killer),
                            context?.let {
                                PreferenceManager.getDefaultSharedPreferences(it)
                                        .getBoolean(getString(R.string.sp_killer_generate_cage_sum),
                                                resources.getBoolean(R.bool.killer_generate_cage_sum_default))
                            } ?: true)
                } else if (game.isJigsaw) {
                    JigsawLogicSolver.buildCandidates(sudokuBoardView.board!!.boardString, SudokuGameType.Jigsaw(jigsawSolution.jigsaw), false)
                } else {
                    LogicSolver.buildCandidates(sudokuBoardView.board!!.boardString, SudokuGameType.Standard(game.name, game.isX), false)
                }
                LogHelper.debug("@has_solution", "generate internal board, ${sudokuBoardView.internalBoard}", false)
            }
            // With no solution, internalBoard stays null, so a later call tries again.
            if (solution == null) LogHelper.debug("@has_no_solution", "has no solution", false)
        }
    }

    fun pauseGame() {
        // Hides the digits while paused.
        sudokuBoardView.hideNumbers = true
        paused = true

        // The timer lives in the activity's layout, so this needs the fragment to be attached.
        val chronometer = requireActivity().findViewById<PausableChronometer>(R.id.game_timer)
        chronometer.stop()
        pauseResumeButton.setImageResource(R.drawable.ic_play_arrow_24dp)
        showPauseWord(R.string.label_resume_paused)
        // Disables every control through setControlsEnabled; the pause button itself stays usable.
        setControlsEnabled(false)
        hintStrategyView.visibility = View.GONE
        strategyStepButtonsGroup.visibility = View.GONE
        sudokuBoardView.invalidate()
    }

    // the pause button's word, under it and as its description, says what a tap does now
    private fun showPauseWord(word: Int) = getString(word).let {
        pauseResumeButton.contentDescription = it
        (pauseResumeButton.parent as View).findViewById<TextView>(R.id.word_pause_resume).text = it
    }

    fun resumeGame() {
        sudokuBoardView.hideNumbers = false
        // Reverses pauseGame. The hint step buttons are not made visible here; bindStrategyButtons
        // decides their state for the current hint.
        paused = false

        val chronometer = requireActivity().findViewById<PausableChronometer>(R.id.game_timer)
        chronometer.start()
        pauseResumeButton.setImageResource(R.drawable.ic_pause_24dp)
        showPauseWord(R.string.label_pause_resume)
        setControlsEnabled(true)
        hintStrategyView.visibility = View.VISIBLE
        context?.let{
            bindStrategyButtons(it, strategyStepButtonsGroup, hintStrategyView,
                    stepStrategy, strategyStep, sudokuBoardView)
        }
        // The board view resumes its own paused state and redraws.
        sudokuBoardView.resumeBoard()
        sudokuBoardView.invalidate()
    }

    fun restoreGame() {
        context?.let {
            // The coordinate labels and number badges are refreshed from settings before the async
            // step.
            updateCoordinateLabels(it, coordinateRowLeft, coordinateRowRight, coordinateColumn)
            updateBadgeVisibility(it, controlNumbers)
        }

        // Candidates are generated on the UI thread, which owns the board view, and only while
        // the fragment still has its views; then the saved paused flag decides whether the timer
        // and controls start running or stay stopped.
        doAsync {
            uiThread {
                if (binding != null) {
                    generateInternalBoardState()
                    // The saved paused flag decides whether the game comes back running or
                    // stopped.
                    if (paused) pauseGame() else resumeGame()
                }
            }
        }
    }

    fun selectColor(view: View) {
        val colors = listOf(
                colorMark01Button,
                colorMark02Button,
                colorMark03Button,
                colorMark04Button
        )

        // Each colour button's tag holds its colour string.
        val color = view.tag as String

        // In mode1 a colour is applied to cells already selected, so with no selection only a hint
        // toast is shown.
        if (sudokuBoardView.isMode1 && !sudokuBoardView.hasSelectedCells()) {
            context?.let {
                Toast.makeText(it, R.string.notification_mark_color_mode1, Toast.LENGTH_SHORT).show()
            }
        } else if (sudokuBoardView.isMode1 && sudokuBoardView.hasSelectedCells()){
            // Mode1 marks once: the colour is set, toggled on the selected cells, then cleared
            // along with the button's selected look.
            sudokuBoardView.selectedColor = color
            view.isSelected = true

            sudokuBoardView.toggleMarkColor()

            view.isSelected = false
            sudokuBoardView.clearSelectedColor()
            sudokuBoardView.invalidate()
        } else if (!sudokuBoardView.isMode1) {
            // In other modes the colour stays selected for later taps, so only the tapped button
            // shows as selected.
            colors.forEach {
                it.isSelected = it.id == view.id
            }
            sudokuBoardView.selectedColor = color
            if (!sudokuBoardView.isHighlightMode) {
                // Without highlighting, the selected number is dropped so that taps mark colours
                // instead of entering a value.
                sudokuBoardView.clearSelectedValue()
                controlNumbers.forEach {
                    it.isSelected = false
                }
            }
            sudokuBoardView.invalidate()
        }
    }

    fun updateColorButtons(useHighlight: Boolean = true) {
        // Disabled only in mode1 note mode, and only when useHighlight is true; updateModeButtons
        // passes false while highlighting so the highlight rule decides instead.
        val shouldDisable = sudokuBoardView.isMode1 && sudokuBoardView.isNoteMode && useHighlight
        val colorButtons = listOf(
                colorMark01Button,
                colorMark02Button,
                colorMark03Button,
                colorMark04Button
        )
        colorButtons.forEach {
            it.isSelected = false
            it.isEnabled = !shouldDisable

            val alphaValue = if (!shouldDisable) {
                1f
            } else 0.3f
            it.alpha = alphaValue
        }
        // Clears any chosen colour, so after this no colour button or board colour is selected.
        sudokuBoardView.clearSelectedColor()
    }

    fun createPlayingGame(): PlayingGame? {
        val chronometer = requireActivity().findViewById<PausableChronometer>(R.id.game_timer)
        // The timer is stopped before reading its seconds, and stays stopped even when a solved
        // board returns null.
        chronometer.stop()

        val info = mapOf(
                "bookmarks" to Serialization.serializeBookmarks(bookmarks)
        )

        // A solved board is not kept as a game in progress, so null is returned.
        return if (this@GameFragment.sudokuBoardView.isBoardSolved) {
            null
        } else {
            PlayingGame(
                    game.name,
                    game.type,
                    Cell.encodeArray(sudokuBoardView.board!!.cells),
                    chronometer.seconds.toLong(),
                    formatNow(),
                    Serialization.serializeBoardState(sudokuBoardView.internalBoard),
                    with(Serializer) { stepStrategy.serialize() },
                    Serialization.serializeListCellStack(sudokuBoardView.undoStack),
                    Serialization.serializeListCellStack(sudokuBoardView.redoStack),
                    Serialization.serializeErrorSet(sudokuBoardView.errors),
                    JSONObject(info).toString(),
                    currentTimeSeconds()
            )
        }
    }


    fun setControlsEnabled(enabled: Boolean) {
        // 255 and 75 serve as image alpha for ImageButtons and, divided by 255, as view alpha: 1.0
        // or about 0.29.
        val opacity = if (enabled) 255 else 75

        controlNumbers.forEach {
            it.isEnabled = enabled
            it.alpha = opacity.toFloat() / 255
        }
        controlButtons.forEach {
            it.isEnabled = enabled
            it.alpha = opacity.toFloat() / 255
        }
        colorMarkButtons.forEach {
            it.isEnabled = enabled
            it.alpha = opacity.toFloat() / 255
        }
        bookmarkButton.apply {
            isEnabled = enabled
            imageAlpha = opacity
        }
        resetBoardButton.apply {
            isEnabled = enabled
            imageAlpha = opacity
        }
        viewCandidateButton.apply {
            isEnabled = enabled
            alpha = opacity.toFloat() / 255
        }
        generateAllCandidateButton.apply {
            isEnabled = enabled
            imageAlpha = opacity
        }

        // Mode buttons must be disabled even if the game is active
        if (enabled) {
            // The multi-cell toggles stay off after enabling until note mode turns them on through
            // setNoteModeState.
            multipleCellButton.apply {
                isEnabled = false
                alpha = 0.3f
            }
            multipleCellInMarkColorButton.apply {
                isEnabled = false
                alpha = 0.3f
            }

            // In mode2 the multi-cell toggles are removed from layout altogether.
            if (sudokuBoardView.isMode2) {
                multipleCellButton.visibility = View.GONE
                multipleCellInMarkColorButton.visibility = View.GONE
            }
        }
    }

    fun setNoteModeState(enabled: Boolean) {
        // Both note toggles, on the number and colour panels, are kept in step with the board.
        noteButton.isChecked = enabled
        noteInMarkColorButton.isChecked = enabled
        sudokuBoardView.noteMode = enabled

        if (enabled) {
            // Note mode forces candidates to show, so notes are not typed out of sight.
            if (!viewCandidateButton.isChecked) {
                setViewCandidateChecked(true)
            }
        }

        if (enabled) {
            setColorButtonsEnabled(true)
        } else {
            // Leaving note mode also ends multi-cell selection, which clears the selected cells.
            setMultipleCellModeChecked(false)
            setColorButtonsEnabled(false)
        }

        // Mode1 resets the colour buttons and the selected number, keeping number buttons selected
        // only while highlighting; other modes reset the board's selection instead.
        if (sudokuBoardView.isMode1) {
            updateColorButtons()
            sudokuBoardView.clearSelectedValue()
            if (!sudokuBoardView.isHighlightMode) {
                controlNumbers.forEach {
                    it.isSelected = false
                }
            }
        } else {
            sudokuBoardView.resetSelection()
        }
        sudokuBoardView.invalidate()
    }

    fun setHighlightRelated(highlightRelated: Boolean) {
        // Sets whether the board highlights cells related to the selection, then redraws.
        sudokuBoardView.highlightRelated = highlightRelated
        sudokuBoardView.invalidate()
    }

    // Hide/Show candidate numbers in the board
    fun setViewCandidateChecked(checked: Boolean) {
        viewCandidateButton.isChecked = checked
        sudokuBoardView.hideCandidate = !checked
        sudokuBoardView.invalidate()
    }

    fun setMultipleCellModeChecked(checked: Boolean) {
        // The toggles on both panels and the board's flag stay in step.
        multipleCellButton.isChecked = checked
        multipleCellInMarkColorButton.isChecked = checked
        sudokuBoardView.multipleCellMode = checked

        // Turning the mode off drops the current multi-cell selection.
        if (!checked) {
            sudokuBoardView.clearSelection()
            sudokuBoardView.invalidate()
        }
    }

    fun setShowTimer(show: Boolean) {
        sudokuBoardView.showTimer = show
        requireActivity().findViewById<PausableChronometer>(R.id.game_timer).apply {
            // The timer is hidden by alpha only; it stays visible in layout, so it keeps its space
            // and keeps counting.
            alpha = if (show) 1f else 0f
            visibility = View.VISIBLE
        }
    }

    fun setLiveError(show: Boolean) {
        // Only sets the board flag, with no redraw here.
        sudokuBoardView.liveError = show
    }

    fun togglePause() {
        if (paused) {
            resumeGame()
        } else {
            pauseGame()
        }
    }

    /**
     * Joins the text of the selected number buttons in layout order. Example: with 1 and 4
     * selected the result is "14"; with none it is "". Each child must be a TextView or the cast
     * throws.
     */
    fun getSelectedNumbers(): String {
        var newStr = ""
        controlNumbers.forEach { child ->
            val btn = child as TextView
            if (btn.isSelected) {
                newStr += btn.text
            }
        }
        return newStr
    }

    // True when a filled cell disagrees with the solution
    val hasWrongValue: Boolean get() {
        // A null board gives false through == true. A cell whose position has no solution entry
        // compares against null and counts as wrong.
        return sudokuBoardView.board?.cells?.any{
            it.hasValue() && solution[rowColToPos(it.row, it.col)] != it.value.toString()
        } == true
    }

    companion object {
    }

}
