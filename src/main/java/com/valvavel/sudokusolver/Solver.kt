package com.valvavel.sudokusolver

import app.calc.getOrElseValue
import com.valvavel.lib.filterMap
import sudoku.cellNames

interface Solver {
    val unitsByCell: Map<String, List<List<String>>>
    val peers: Map<String, List<String>>

    fun firstNonNull(seq: Sequence<Map<String, String>?>) = seq.firstOrNull { it != null }

    fun assign(values: MutableMap<String, String>, s: String, d: String): Map<String, String>? {
        val otherValues = values[s]?.replace(d, "").orEmpty()
        // eliminate every other value from s; fail if any elimination hit a contradiction
        val results = otherValues.chunked(1).map { eliminate(values, s, it) }
        return if (results.all { it != null }) values else null
    }

    fun eliminate(values: MutableMap<String, String>, s: String, d: String): Map<String, String>? {
        // already eliminated
        if (d !in values.getOrElseValue(s, "")) return values

        // Remove d from values[s]; propagate when a square or a unit is reduced to one possibility
        values[s] = values.getOrElseValue(s, "").replace(d, "")
        if (values.getOrElseValue(s, "").isEmpty()) {
            return null // contradiction: removed last value
        } else if (values.getOrElseValue(s, "").count() == 1) {
            val lastDigit = values.getOrElseValue(s, "")
            // (1) if a square s is reduced to one value lastDigit, then eliminate lastDigit from the peers.
            if (peers.getOrElseValue(s, emptyList()).map { eliminate(values, it, lastDigit) }.all { it != null }.not()) {
                return null  // fail if cannot eliminate lastDigit from the other square's peers
            }
        }

        // (2) if a unit u is reduce to only one place for d, then put it there.
        for (u in unitsByCell.getOrElseValue(s, emptyList())) {
            val dplaces = u.filter { sq -> d in values.getOrElseValue(sq, "") }
            if (dplaces.isEmpty()) {
                return null
            } else if (dplaces.count() == 1) {
                // d can only be in one place in unit; assign it here
                if (assign(values, dplaces[0], d) == null) {
                    return null // fail if we cannot assign d to place
                }
            }
        }

        return values
    }

    fun parseGrid(grid: String): Map<String, String>? {
        // start off with every sqaure can be any one of the digits.
        val result = cellNames.associateWithTo(mutableMapOf()) { "123456789" }
        SearchSolver.gridToMap(grid).forEach { (square, value) ->
            if (value in "123456789" && assign(result, square, value) == null) {
                return null   // fail if we can't assign d to square s.
            }
        }
        return result
    }

    fun countSolutions(values: Map<String, String>?, limit: Int, check: (Map<String, String>) -> Boolean): Int {
        // A failed assign upstream arrives as null and counts as zero solutions.
        values ?: return 0

        if (cellNames.all { values.getOrElseValue(it, "").count() == 1}) {
            return if (check(values)) { 1 } else { 0 }
        }
        // Branch on the open cell with the fewest candidates; counts 3, 2 and 4 give 2.
        val minValue = cellNames.filterMap(
            { values.getOrElseValue(it, "").count() >= 2 },
            { values[it]!!.count() }
        ).minOrNull() ?: 2
        val square = cellNames.first { values.getOrElseValue(it, "").count() == minValue }
        val candidates = values.getOrElseValue(square, "")
        var total = 0
        candidates.forEach { d ->
            total += countSolutions(assign(values.toMutableMap(), square, d.toString()), limit, check)
            // Stop once the limit is passed; a result above limit only means more than limit.
            if (total > limit) {
                return total
            }
        }

        return total
    }

    // Using depth-first search and propagation, try all possible values
    fun search(values: Map<String, String>?): Map<String, String>? {
        values ?: return null
        if (cellNames.all { values.getOrElseValue(it, "").count() == 1}) {
            return values  // Solved
        }

        // Chose the unfilled square s with the fewest possibilities
        val minCount = values.values.filter { it.count() > 1 }.map { it.count() }.minOrNull()
        val s = cellNames.first { values.getOrElseValue(it, "").count() == minCount }
        val candidates = values.getOrElseValue(s, "").chunked(1)
        // The sequence is lazy, so later candidates are searched only if earlier ones fail.
        return firstNonNull(candidates.asSequence().map { search(assign(values.toMutableMap(), s, it)) })
    }

    fun render(values: Map<String, String>): String {
        // Column width is the longest candidate string plus one; a cell with nine candidates gives
        // 10.
        val width = cellNames.map {  square -> values.getOrElseValue(square, "").length }.maxOrNull()?.let { it + 1 } ?: 1
        val line = (1..3).joinToString("+") { "-".repeat(width * 3) }
        var text = ""
        for (r in "ABCDEFGHI") {
            text += ("123456789".chunked(1).map { c ->
                val value = String.format("%-${width}s", values.getOrElseValue("$r$c", ""))
                value + (if ("36".contains(c)) "|" else "")
            }).joinToString("") + "\n"
            // Box separators go after rows C and F, matching the bars after columns 3 and 6.
            if ("CF".contains(r)) { text += line + "\n" }
        }
        text += "\n"
        return text
    }

}
