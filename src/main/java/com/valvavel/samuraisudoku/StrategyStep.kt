/*
 * Orders the three hint stages from name to cell to info; next and previous move one stage along
 * and throw at the ends, so callers must block going forward from the last stage and back from the
 * first.
 */
package com.valvavel.samuraisudoku

enum class StrategyStep {
    STEP_SHOW_HINT_NAME,
    STEP_SHOW_HINT_CELL,
    STEP_SHOW_HINT_INFO;

    operator fun next(): StrategyStep {
        return when (this) {
            STEP_SHOW_HINT_NAME -> STEP_SHOW_HINT_CELL
            STEP_SHOW_HINT_CELL -> STEP_SHOW_HINT_INFO
            STEP_SHOW_HINT_INFO -> throw Exception("should not allow click next for last step")
        }
    }

    fun previous(): StrategyStep {
        return when (this) {
            STEP_SHOW_HINT_NAME -> throw Exception("should not allow click previous for first step")
            STEP_SHOW_HINT_CELL -> STEP_SHOW_HINT_NAME
            STEP_SHOW_HINT_INFO -> STEP_SHOW_HINT_CELL
        }
    }
}
