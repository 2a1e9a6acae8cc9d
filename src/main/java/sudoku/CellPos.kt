package sudoku

fun rowColToPos(row: Int, col: Int): String {
    if (row in 0..8 && col in 0..8) {
        // Offsetting from 'A' and '1' turns (0, 0) into "A1" and (8, 8) into "I9".
        val r = (row + 'A'.toInt()).toChar()
        val c = (col + '1'.toInt()).toChar()
        return "${r}${c}"
    } else {
        throw IllegalArgumentException("${row} not in 0..8 or $col not in 0..8")
    }
}

fun String.toRowCol(): Pair<Int, Int> {
    val pos = this
    if (isValidPos(pos)) {
        val row = pos[0] - 'A'
        val col = pos[1] - '1'
        return Pair(row, col)
    } else {
        throw IllegalArgumentException("$pos not in 'A1' .. 'I9'")
    }
}

fun isValidPos(pos: String): Boolean {
    return pos.length == 2 && pos[0] in 'A'..'I' && pos[1] in '1'..'9'
}

fun isValidPair(text: String): Boolean {
    return when {
        text.contains(':') -> {
            // Only the first two colon-separated parts are checked, so "A1:B2" gives true.
            val (left, right) = text.split(":")
            isValidPos(left) && isValidPos(right)
        }
        else -> false
    }
}

fun Pair<Int, Int>.pairToIndex(): Int {
    val pair = this
    val (row, col) = pair
    if (row in 0..8 && col in 0..8) {
        // For example, (2, 4) gives 22, and indexToRowCol turns 22 back into (2, 4).
        return row * 9 + col
    } else {
        throw IllegalArgumentException("$pair not in (0, 0) .. (8, 8)")
    }
}

fun indexToRowCol(index: Int): Pair<Int, Int> {
    if (index in 0..80) {
        return Pair(index / 9, index % 9)
    } else {
        throw IllegalArgumentException("$index not in 0 .. 80")
    }
}

fun posToBox(pos: String): Pair<Int, Int> {
    return pos.takeIf { isValidPos(it) }?.let {
        val (row, col) = pos.toRowCol()
        // This return leaves posToBox itself; for example "E5" becomes (4, 4), which is box (1,
        // 1).
        return Pair(row / 3, col / 3)
    } ?: throw IllegalArgumentException("Invalid pos: $pos, should between 'A1' .. 'I9'")
}
