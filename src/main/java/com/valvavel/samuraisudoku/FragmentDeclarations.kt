/*
 * Turns a sudoku solver step into on-screen hint text and board highlights, and applies display
 * preferences that are read from the default SharedPreferences on each call. bindStrategyButtons
 * drives the hint bar: it sets button states, builds text through describeHintLocation or
 * formatStepStrategy, and passes that text through translateHint, which ends with
 * translateCoordinates. Board highlights are set through setHintsColor, setHintAreas and
 * chainPairs, followed by invalidate so the board redraws. The other helpers set up coordinate
 * labels, number badges and swipe-to-back behaviour from the same preference store.
 */
package com.valvavel.samuraisudoku

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import com.valvavel.androidcommonlibrary.customview.TextViewWithBadge
import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.HintColor
import com.valvavel.sudokusolver.LogicSolver
import com.valvavel.sudokusolver.StepStrategy

import gestures.OnSwipeTouchListener
import android.helpers.ResourceHelper
import android.helpers.stringResourceEquals

/**
 * Chain strategies are shown through their own toString. For other strategies, each hint is
 * rendered as a Pair's toString "(label, message)", joined with commas, and followed by a blank
 * line, "Hints:" and the notOrOnlyHints text. A key containing "Conflict" must contain at least
 * one "@" and a "Uniqueness" key at least two, because tokens 1 and 2 are read. For example,
 * "Uniqueness@x@y" fills the message with x, the hint value and y.
 */
internal fun formatStepStrategy(context: Context, stepStrategy: StepStrategy): String {
    return when (stepStrategy) {
        is StepStrategy.ChainStepStrategy -> stepStrategy.toString()
        is StepStrategy.NonChainStepStrategy -> {
            // The hints split by kind; a null list gives an empty string
            // rather than "null".
            val (otherHints, notOrOnlyHints) = stepStrategy.otherHints to stepStrategy.notOrOnlyHints
            "${otherHints?.joinToString(",") { hint ->
                val key = hint.first
                if (key.contains("Conflict")) {
                    val value = key.split("@")[1]
                    val hintValue = hint.second.value
                    Pair(context.getString(R.string.translation_placeholder_conflict),
                            context.getString(R.string.killer_format_conflict_message,
                                    hintValue, value, hintValue)
                    )
                            .toString()
                } else if (key.contains("Uniqueness")) {
                    val tokens = key.split("@")
                    Pair(context.getString(R.string.translation_placeholder_uniqueness),
                            context.getString(R.string.killer_format_uniqueness_message,
                                    tokens[1], hint.second.value, tokens[2])
                    )
                            .toString()
                } else {
                    hint.toString()
                }
            } ?: ""}\n\nHints:${notOrOnlyHints?.toString() ?: ""}"
        }
    }
}


/**
 * Coordinate labels are shown unless sp_show_coordinate is false, since the default is true. In
 * RxCy mode only the row labels are renumbered. The column padding is kept in step with the row
 * label layouts through a layout listener.
 */
internal fun updateCoordinateLabels(
        context: Context,
        rowLabelLayoutLeft: LinearLayout,
        rowLabelLayoutRight: LinearLayout,
        colLabelLayout: LinearLayout
) {
    val showCoordinates = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(context.resources.getString(R.string.sp_show_coordinate), true)

    val useRxcyCoordinate = PreferenceManager.getDefaultSharedPreferences(context)
            .stringResourceEquals(context,
                    R.string.sp_coordinate_setting,
                    R.string.sp_value_coordinate_rxcy)

    if (showCoordinates) {
        if (useRxcyCoordinate) {
            // Row labels are numbered by child position, so the third child reads "3"; the column
            // labels keep their text.
            for (i in 0 until rowLabelLayoutLeft.childCount) {
                (rowLabelLayoutLeft.getChildAt(i) as TextView).text = (i + 1).toString()
            }
            for (i in 0 until rowLabelLayoutRight.childCount) {
                (rowLabelLayoutRight.getChildAt(i) as TextView).text = (i + 1).toString()
            }
        }
        // The board may be narrower than its row (when the room below is short): the column labels
        // span the board alone, from the left row labels to the right ones.
        rowLabelLayoutRight.addOnLayoutChangeListener { right, left, _, _, _, _, _, _, _ ->
            colLabelLayout.setPadding(rowLabelLayoutLeft.right, colLabelLayout.paddingTop,
                    (right.parent as View).width - left, colLabelLayout.paddingBottom)
        }
    } else {
        // GONE, rather than INVISIBLE, lets the board take the space the labels would have used.
        rowLabelLayoutLeft.visibility = View.GONE
        rowLabelLayoutRight.visibility = View.GONE
        colLabelLayout.visibility = View.GONE
    }
}

/**
 * There are three cases: a strategy with the toggle checked shows the current step; a strategy
 * with the toggle unchecked keeps the bar but dims every button and clears the board; no strategy
 * hides the bar. The steps go NAME, CELL, INFO, and the first and last disable their previous and
 * next buttons respectively.
 */
internal fun bindStrategyButtons(
        context: Context,
        btnGroups: LinearLayout,
        hintStrategy: TextView,
        strategy: StepStrategy?,
        strategyStep: StrategyStep,
        sudokuBoard: SudokuBoardView
) {
    // Clearing the text lets the placeholder show in every branch that writes no step text.
    hintStrategy.text = ""
    hintStrategy.hint = context.getString(R.string.hint_placeholder)
    val btnPreviousStep = btnGroups.findViewById<ImageButton>(R.id.button_strategy_step_previous)
    val btnNextStep = btnGroups.findViewById<ImageButton>(R.id.button_strategy_step_next)
    val btnDetail = btnGroups.findViewById<ImageButton>(R.id.button_strategy_detail)
    val hideBar = btnGroups.findViewById<ToggleButton>(R.id.button_strategy_hide)
    val btnApplyHint = btnGroups.findViewById<ImageButton>(R.id.button_strategy_apply_hint)

    when {
        strategy != null && hideBar.isChecked -> {
            btnGroups.visibility = LinearLayout.VISIBLE
            // The first element of techniqueLevel is used as the technique name, with "not found"
            // when it is null; the name is kept in the detail button's tag.
            val (strategyTechnique, _) = (strategy.techniqueLevel) ?: Pair("not found", 0)
            btnDetail.tag = strategyTechnique
            // All four buttons are reset to full alpha and enabled before the step branch dims one
            // of them. Without this, a button disabled at an earlier step would stay disabled.
            btnPreviousStep.imageAlpha = 255
            btnPreviousStep.isEnabled = true
            btnNextStep.imageAlpha = 255
            btnNextStep.isEnabled = true
            btnDetail.imageAlpha = 255
            btnDetail.isEnabled = true
            btnApplyHint.imageAlpha = 255
            btnApplyHint.isEnabled = true

            when (strategyStep) {
                StrategyStep.STEP_SHOW_HINT_NAME -> {
                    hintStrategy.text = context.getString(R.string.format_hint_title, strategyTechnique)
                    hintStrategy.movementMethod = ScrollingMovementMethod()
                    // The text view scrolls back to the top so new text does not open partway
                    // down.
                    hintStrategy.scrollY = 0
                    // Highlights left by the CELL or INFO step are cleared when going back to the
                    // name step.
                    sudokuBoard.setHintsColor(emptyList())
                    sudokuBoard.setHintAreas(emptyList())
                    sudokuBoard.chainPairs = null
                    btnPreviousStep.imageAlpha = 75
                    btnPreviousStep.isEnabled = false
                }

                StrategyStep.STEP_SHOW_HINT_CELL -> {
                    val hint = describeHintLocation(context, strategy)

                    hintStrategy.text = context.getString(R.string.format_hint, context.getString(R.string.format_hint_title, strategyTechnique), translateHint(context, hint))
                    hintStrategy.movementMethod = ScrollingMovementMethod()
                    hintStrategy.scrollY = 0
                    // Only the clue cells and areas are marked at this step, and chain links stay
                    // off until INFO.
                    sudokuBoard.setHintsColor(strategy.clueCells.map { Pair(it, HintColor.Clue) })
                    sudokuBoard.setHintAreas(strategy.areas)
                    sudokuBoard.chainPairs = null
                }

                StrategyStep.STEP_SHOW_HINT_INFO -> {
                    // Single-position hints are filtered out before formatting, and the result
                    // gets the same placeholder and coordinate translation as the other steps.
                    hintStrategy.text = translateHint(context, formatStepStrategy(context, LogicSolver.filterSinglePositionHints(strategy)))
                    hintStrategy.movementMethod = ScrollingMovementMethod()
                    hintStrategy.scrollY = 0
                    sudokuBoard.setHintsColor(LogicSolver.getHintColors(strategy))
                    sudokuBoard.setHintAreas(strategy.areas)
                    sudokuBoard.chainPairs = strategy.links
                    btnNextStep.imageAlpha = 75
                    btnNextStep.isEnabled = false
                }
            }
            // The board setters only store state, so the redraw has to be requested here.
            sudokuBoard.invalidate()
        }

        strategy != null && hideBar.isChecked.not() -> {
            btnGroups.visibility = LinearLayout.VISIBLE
            btnPreviousStep.imageAlpha = 75
            btnPreviousStep.isEnabled = false
            btnNextStep.imageAlpha = 75
            btnNextStep.isEnabled = false
            btnDetail.imageAlpha = 75
            btnDetail.isEnabled = false
            btnApplyHint.imageAlpha = 75
            btnApplyHint.isEnabled = false

            sudokuBoard.setHintsColor(emptyList())
            sudokuBoard.setHintAreas(emptyList())
            sudokuBoard.chainPairs = null
            sudokuBoard.invalidate()
        }

        // The toggle is not checked here: with no strategy the whole bar is removed.
        strategy == null -> {
            btnGroups.visibility = LinearLayout.GONE
        }
    }
}

/**
 * For the "single position" technique, the joined cells are tested for Row, Col, Diagonal and then
 * Block; the first keyword found is removed and the rest is trimmed. For example, "Row 3" becomes
 * "3" in format_hint_row. Any other joined text throws. For other techniques, a step without areas
 * shows only the cells, and otherwise the areas are joined with " , " and the untrimmed cells are
 * added.
 */
private fun describeHintLocation(context: Context, strategy: StepStrategy): String {
    val cellValues = strategy.cells.joinToString(",")
    return when {
        strategy.techniqueLevel?.first == "single position" -> {
            when {
                cellValues.contains("Row") -> context.getString(R.string.format_hint_row, cellValues.replace("Row", "").trim())
                cellValues.contains("Col") -> context.getString(R.string.format_hint_col, cellValues.replace("Col", "").trim())
                cellValues.contains("Diagonal") -> context.getString(R.string.format_hint_diagonal, cellValues.replace("Diagonal", "").trim())
                cellValues.contains("Block") -> context.getString(R.string.format_hint_block, cellValues.replace("Block", "").trim())
                else -> throw Exception("Unknown single strategy value: $cellValues")
            }
        }

        strategy.areas.isEmpty() -> {
            context.getString(R.string.format_hint_cells, cellValues.trim())
        }

        else -> {
            context.getString(R.string.format_areas_and_cells, context.getString(R.string.format_hint_areas, strategy.areas.joinToString(" , ")), context.getString(R.string.format_hint_cells, cellValues))
        }
    }
}


/**
 * This only acts when badges are turned off, switching off showBadget on every child and redrawing
 * it. When badges are on, the children are left as they are. Every child must be a
 * TextViewWithBadge or the cast fails.
 */
internal fun updateBadgeVisibility(context: Context, numbersBadgeLayout: LinearLayout) {
    val showBadges = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.resources.getString(R.string.sp_show_badge), context.resources.getBoolean(R.bool.show_badge_default))
    if (!showBadges) {
        for (i in 0 until numbersBadgeLayout.childCount) {
            val item = numbersBadgeLayout.getChildAt(i) as TextViewWithBadge
            item.showBadget = showBadges
            item.invalidate()
        }
    }
}


/**
 * Both preferences are read once, when the listener is attached, so later changes apply only after
 * this is called again. A null view is ignored. setOnTouchListener replaces any touch listener
 * already set on the view.
 */
internal fun setSwipeBackListener(activity: Activity, view: View?) {
    val swipeLeftAsBackPress = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.sp_swipe_left_as_back_press),
            ResourceHelper.readBoolean(activity, R.bool.swipe_left_default))
    val swipeRightAsBackPress = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.sp_swipe_right_as_back_press),
            ResourceHelper.readBoolean(activity, R.bool.swipe_right_default))

    view?.setOnTouchListener(object : OnSwipeTouchListener(activity) {
        override fun onSwipeLeft() {
            if (swipeLeftAsBackPress) {
                activity.onBackPressed()
            }
        }

        override fun onSwipeRight() {
            if (swipeRightAsBackPress) {
                activity.onBackPressed()
            }
        }
    })
}

internal fun translateCoordinates(context: Context, text: String): String {
    val useRxcyCoordinate = PreferenceManager.getDefaultSharedPreferences(context)
            .stringResourceEquals(context,
                    R.string.sp_coordinate_setting,
                    R.string.sp_value_coordinate_rxcy)

    if (!useRxcyCoordinate) {
        return text
    }

    // CJK ideographs count as boundaries too, so coordinates written right next to Chinese or
    // Japanese text still match.
    val cjkExtensionRegex = "[\\u2E80-\\u2FD5\\u3190-\\u319f\\u3400-\\u4DBF\\u4E00-\\u9FCC\\uF900-\\uFAAD]"
    // Boundaries that also accept CJK characters next to a coordinate, where \b alone does not match
    val prefixBoundary = "(?<=$cjkExtensionRegex|\\b)"
    val postfixBoundary = "(?=$cjkExtensionRegex|\\b)"


    var updatedText = text
    val cellPattern = Regex("$prefixBoundary[A-I][1-9]$postfixBoundary")
    // Matches are collected from the original text. Each replace rewrites every occurrence, so a
    // repeated cell is simply replaced again with no further effect.
    val cells = cellPattern.findAll(text).map { it.value }.toList()
    for (cell in cells) {
        val row = cell[0].toInt() - 'A'.toInt() + 1
        val col = cell[1].toInt() - '1'.toInt() + 1
        val translatedCell = "R${row}C$col"
        // The "C" inside an output such as "R2C7" sits between two word characters, so the later
        // lone-letter pass does not touch it.
        updatedText = Regex("$prefixBoundary$cell$postfixBoundary").replace(updatedText, translatedCell)
    }

    val axisPattern = Regex("$prefixBoundary[A-I]$postfixBoundary")
    val axis = axisPattern.findAll(updatedText).map { it.value }.toList()
    for (axisValue in axis) {
        // A lone letter maps to 1 to 9 by its distance from 'A'.
        val col = axisValue[0].toInt() - 'A'.toInt() + 1
        updatedText = Regex("$prefixBoundary$axisValue$postfixBoundary").replace(updatedText, col.toString())
    }

    return updatedText
}


/**
 * "value=" is stripped and "(5)" becomes " 5". Each placeholder word is then replaced by its
 * translation, and coordinates are converted last.
 */
internal fun translateHint(context: Context, hint: String): String {
    // Make hint easier to read
    var translatedHint = hint
            .replace("value=", "")
            .replace(Regex("\\((\\d+)\\)"), " $1")

    val translationMapping = mapOf(
            R.string.translation_placeholder_only to R.string.translation_only,
            R.string.translation_placeholder_clue to R.string.translation_clue,
            R.string.translation_placeholder_not to R.string.translation_not,
            R.string.translation_placeholder_off to R.string.translation_off,
            R.string.translation_placeholder_on to R.string.translation_on,
            R.string.translation_placeholder_hints to R.string.translation_hints,
            R.string.translation_placeholder_fin to R.string.translation_fin,
            R.string.translation_placeholder_sum to R.string.translation_sum,
            R.string.translation_placeholder_locked_set to R.string.translation_locked_set,
            R.string.translation_placeholder_non_possible_combinations to R.string.translation_non_possible_combinations,
            R.string.translation_placeholder_possible_combinations to R.string.translation_possible_combinations,
            R.string.translation_placeholder_conflict to R.string.translation_conflict,
            R.string.translation_placeholder_common_candidate to R.string.translation_common_candidate,
            R.string.translation_placeholder_uniqueness to R.string.translation_uniqueness
    )
    // mapOf keeps insertion order, so the placeholders are replaced in the listed order, and a
    // translation that contains a later placeholder is replaced again.
    for (mapping in translationMapping) {
        // The placeholder text goes into the regex unescaped, so any regex metacharacters in it
        // act as pattern syntax.
        val placeholder = context.getString(mapping.key)
        val origin = context.getString(mapping.value)
        // Word boundaries keep a placeholder inside a longer word (e.g. "not" in "annotation") from being replaced
        translatedHint = "\\b$placeholder\\b".toRegex().replace(translatedHint, origin)
    }

    // Handle coordinates
    translatedHint = translateCoordinates(context, translatedHint)
    return translatedHint
}
