package app.calc

import java.security.InvalidParameterException

/**
 * Evaluates an integer math expression and returns the result; only addition, subtraction and multiplication are allowed
 */
fun String.evaluate(): Int = trim().replace("\\s+".toRegex(), "").calculate()

// Splits at the first '+', otherwise at the last '-', otherwise at the first '*', and evaluates both sides.
private fun String.calculate(): Int {
    // Base case: digits only, so a signed value like "-5" never lands here; too many digits makes
    // toInt throw.
    if (matches("^\\d+$".toRegex()))
        return this.toInt()

    // '+' is split first so it binds loosest: "2*3+4" becomes "2*3" and "4", giving 10.
    val addIdx = find { it == '+' }?.let { this.indexOf('+') }
    if (addIdx != null) {
        val leftExpr = substring(0, addIdx).trim()
        val rightExpr = substring(addIdx + 1).trim()

        return if (leftExpr.isNotBlank() && rightExpr.isNotBlank()) {
            leftExpr.calculate() + rightExpr.calculate()
        } else {
            throw InvalidParameterException("$this is not valid arithmetic expression")
        }
    }

    // Splitting at the last '-' keeps subtraction left to right: "8-3-2" becomes "8-3" and "2",
    // giving 3, not 7.
    val subIdx = find { it == '-' }?.let { this.lastIndexOf('-') }
    if (subIdx != null) {
        val leftExpr = substring(0, subIdx).trim()
        val rightExpr = substring(subIdx + 1).trim()

        return if (leftExpr.isNotBlank() && rightExpr.isNotBlank()) {
            leftExpr.calculate() - rightExpr.calculate()
        } else {
            throw InvalidParameterException("$this is not valid arithmetic expression")
        }
    }

    val mulIdx = indexOfFirst { it == '*' }
    if (mulIdx < 0) throw InvalidParameterException("$this is not a valid arithmetic expression")
    val leftExpr = substring(0, mulIdx).trim()
    val rightExpr = substring(mulIdx + 1).trim()

    return if (leftExpr.isNotBlank() && rightExpr.isNotBlank()) {
        leftExpr.calculate() * rightExpr.calculate()
    } else {
        throw InvalidParameterException("$this is not a valid arithmetic expression")
    }
}

fun String.removeChars(chars: String): String {
    return if (chars.isBlank()) {
        this
    } else {
        // each character of chars is removed wherever it appears
        this.filterNot { it in chars }
    }
}

@Suppress("unused")
fun String.strikeThrough() =
    if (isBlank()) ""
    else toCharArray().joinToString("\u0336") + "\u0336"
