/*
 * Runs the solver screen: it inflates a view binding, exposes sub-views through getters, and keeps
 * solver state (strategy, hint stage, board state, shuriken count, input mode, X flag) that is
 * saved to and restored from the instance Bundle. Callers hand a strategy to showStrategy, move
 * the hint stage through strategyStep, and commit it with applyStrategy; each of these rebinds the
 * hint buttons through bindStrategyButtons. The view getters work only between onCreateView and
 * onDestroyView, while binding is non-null.
 */
package com.valvavel.samuraisudoku

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import com.valvavel.sudokusolver.StepStrategy
import app.calc.ifNull
import viewbinding.SolverBinding

class SolverFragment : Fragment() {
    companion object {
        private const val STATE_BY_STEP = "by step"
        private const val STATE_STRATEGY = "step strategy"
        private const val STATE_BOARD = "board state"
        private const val STATE_SHURIKEN_COUNT = "use shuriken count"
        private const val STATE_INPUT_MODE = "is input mode"
        private const val STATE_IS_X = "is x"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are torn down.
     */
    private var binding: SolverBinding? = null
    /**
     * Throws while binding is null, so every getter built on it shares that lifetime rule.
     */
    val safeBinding get() = binding!!
    val sudokuBoard get() = safeBinding.board.sudokuBoardView
    /**
     * When true a hint starts at its name stage and is revealed step by step; when false it starts
     * at the info stage. Read from preferences on a fresh start and from the Bundle on recreation.
     */
    var isByStep = true

    // state to save
    var stepStrategy: StepStrategy? = null
        private set
    /**
     * Saved and restored as a string through Serialization; this fragment only stores it.
     */
    var boardState: Map<String, String>? = null
    var shurikenCount: Int = 0
    private var isInputMode: Boolean = true
    private var isX: Boolean = false
    /**
     * Every assignment rebinds the hint buttons for the new stage, but only while a context
     * exists; before attachment the value is just stored.
     */
    var strategyStep = StrategyStep.STEP_SHOW_HINT_NAME
        set(step) {
            field = step
            context?.let {
                bindStrategyButtons(it,
                    btnGroups = strategyButtonsGroup,
                    hintStrategy = hintStrategyText,
                    strategy = stepStrategy,
                    strategyStep = strategyStep,
                    sudokuBoard = sudokuBoard
                )
            }
        }

    val controlContainer get() = safeBinding.solverControlContainer
    val controlNumbers get() = safeBinding.solverNumbers.controlNumbers
    val controlButtonGroup get() = safeBinding.solverControlPanel.solverControlPanelRoot
    val isXSwitch get() = safeBinding.solverControlPanel.buttonSolverIsX
    val selectionModeToggle get() = safeBinding.solverControlPanel.buttonSolverSelectionMode
    val stepContainer get() = safeBinding.solverStepContainer.root
    val hideHintToggle get() = safeBinding.solverStepContainer.solverHint.hideButton
    val stepButtonGroup get() = safeBinding.solverStepContainer.solverStepButtonGroup
    val hintStrategyText get() = safeBinding.solverStepContainer.solverHint.hintStrategy
    val strategyButtonsGroup get() = safeBinding.solverStepContainer.solverHint.stepButtonsGroup
    val nextStepButton get() = safeBinding.solverStepContainer.buttonSolverNextStep
    val coordinateColumn get() = safeBinding.board.coordinateColumn
    val coordinateRowLeft get() = safeBinding.board.coordinateRowLeft
    val coordinateRowRight get() = safeBinding.board.coordinateRowRight

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SolverBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Rebinds on each resume so the hint buttons match the current strategy and stage when the
     * screen returns.
     */
    override fun onResume() {
        super.onResume()
        updateHintViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_BY_STEP, isByStep)
        outState.putSerializable(STATE_STRATEGY, stepStrategy)
        outState.putString(STATE_BOARD, Serialization.serializeBoardState(boardState))
        outState.putInt(STATE_SHURIKEN_COUNT, shurikenCount)
        outState.putBoolean(STATE_INPUT_MODE, isInputMode)
        outState.putBoolean(STATE_IS_X, isX)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on a fresh start, when there is no saved state to restore.
        ifNull(savedInstanceState) {
            // set initial value
            selectionModeToggle.isChecked = sudokuBoard.isMode1
            isXSwitch.isChecked = sudokuBoard.isXMode
            sudokuBoard.liveError = false
            // Falls back to the resource default when the key is unset, and to true when there is
            // no context.
            isByStep = context?.let { PreferenceManager.getDefaultSharedPreferences(it) }?.getBoolean(
                getString(R.string.sp_staged_hint),
                resources.getBoolean(R.bool.staged_hint_default)
            ) ?: true
            showStrategy(null)
        }
        if (savedInstanceState != null) {
            // showStrategy runs before isByStep is restored, so it picks a stage from the current
            // isByStep; the stage is recomputed just below from the saved value.
            showStrategy(savedInstanceState.getSerializable(STATE_STRATEGY) as? StepStrategy)
            isByStep = savedInstanceState.getBoolean(STATE_BY_STEP)
            strategyStep = when (isByStep) {
                true -> StrategyStep.STEP_SHOW_HINT_NAME
                false -> StrategyStep.STEP_SHOW_HINT_INFO
            }
            boardState = Serialization.deserializeBoardState(savedInstanceState.getString(STATE_BOARD))
            shurikenCount = savedInstanceState.getInt(STATE_SHURIKEN_COUNT)
            // Restored through the setters rather than the fields so container visibility, the
            // board flag and the switch are updated too.
            setInputMode(savedInstanceState.getBoolean(STATE_INPUT_MODE))
            setX(savedInstanceState.getBoolean(STATE_IS_X))
        }
        setSwipeBackListener(requireActivity(), view)
        // The icon-size preference is a percentage added to 1: a stored 0 gives scale 1f, 50 gives
        // 1.5f, and a missing context also gives 1f.
        val scale = context?.let { PreferenceManager.getDefaultSharedPreferences(it) }?.getInt(
            getString(R.string.sp_icon_size), 0
        )?.let { it.toFloat() / 100 + 1 } ?: 1f
        // groups scale vertically, their children horizontally
        controlNumbers.scaleY = scale
        controlNumbers.forEach { it.scaleX = scale }
        controlButtonGroup.scaleY = scale
        controlButtonGroup.forEach { it.scaleX = scale }
        stepButtonGroup.scaleY = scale
        stepButtonGroup.forEach { it.scaleX = scale }
    }

    fun updateHintViews() {
        context?.let {
            bindStrategyButtons(it,
                btnGroups = strategyButtonsGroup,
                hintStrategy = hintStrategyText,
                strategy = stepStrategy,
                strategyStep = strategyStep,
                sudokuBoard = sudokuBoard
            )
        }
    }

    fun updateCoordinates() {
        context?.let {
            updateCoordinateLabels(it, coordinateRowLeft, coordinateRowRight, coordinateColumn)
            updateBadgeVisibility(it, controlNumbers)
        }
    }

    /**
     * Exactly one of the control and step containers is visible after each call.
     */
    fun setInputMode(on: Boolean) {
        isInputMode = on
        if (on) {
            controlContainer.visibility = View.VISIBLE
            stepContainer.visibility = View.GONE
        } else {
            controlContainer.visibility = View.GONE
            stepContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the strategy, resets the stage to the first one allowed by isByStep and rebinds;
     * passing null leaves the hide-hint toggle as it was.
     */
    fun showStrategy(strategy: StepStrategy?) {
        stepStrategy = strategy
        strategyStep = if (isByStep) StrategyStep.STEP_SHOW_HINT_NAME else StrategyStep.STEP_SHOW_HINT_INFO
        // toggle off hide hint when see the hint
        if (strategy != null) {
            hideHintToggle.isChecked = true
        }
        context?.let {
            bindStrategyButtons(it,
                btnGroups = strategyButtonsGroup,
                hintStrategy = hintStrategyText,
                strategy = strategy,
                strategyStep = strategyStep,
                sudokuBoard = sudokuBoard
            )
        }
    }

    /**
     * Keeps the field, the board flag and the switch in step, then redraws; only the field is
     * saved in onSaveInstanceState.
     */
    fun setX(isOnOrOff: Boolean) {
        isX = isOnOrOff
        sudokuBoard.isX = isX
        isXSwitch.isChecked = isX
        sudokuBoard.invalidate()
    }

    /**
     * Clears the board selection and the number highlights so nothing chosen under the old mode
     * carries over; the selection toggle itself is not changed here.
     */
    fun setSelectionMode(isMode1: Boolean) {
        sudokuBoard.isMode1 = isMode1
        sudokuBoard.clearSelectionAndValue()
        // reset number highlight status
        controlNumbers.forEach { it.isSelected = false }
        sudokuBoard.invalidate()
    }

    /**
     * Applies the current step strategy to the board and clears the shown hint.
     */
    fun applyStrategy() {
        // Throws if no strategy is shown, so this must only follow a showStrategy call with a
        // non-null value.
        sudokuBoard.applyStep(stepStrategy!!)
        // reset next step button
        nextStepButton.isEnabled = true
        nextStepButton.alpha = 1.0f
        sudokuBoard.hintsColor = listOf()
        // reset hints color, hint areas and chain pairs
        sudokuBoard.apply {
            hintsColor = listOf()
            hintAreas = listOf()
            chainPairs = null
        }
        // clear the shown strategy and redraw the board
        showStrategy(null)
        sudokuBoard.invalidate()
    }

}
