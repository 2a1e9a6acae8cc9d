/*
 * Converts a decimal digit character to its integer value, rejecting others.
 */
package app.calc

fun Char.parseDigit(): Int {
    require(this in '0'..'9') {
        "$this not in '0' .. '9'"
    }
    return this - '0'
}
