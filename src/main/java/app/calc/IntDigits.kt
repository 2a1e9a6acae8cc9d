/*
 * Maps 0..9 to its digit character and tests Ints for zero.
 */
package app.calc

fun Int.digitToChar(): Char {
    require(this in 0..9) {
        "$this not in range 0..9"
    }
    return this.toString()[0]
}

fun Int.isZero(): Boolean {
    return this == 0
}
