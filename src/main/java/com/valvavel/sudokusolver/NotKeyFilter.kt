/*
 * Predicate that is false only for the string equal to the captured entry's key.
 */
package com.valvavel.sudokusolver

private class NotKeyFilter(private val entry: Map.Entry<String, List<String>>) : (String) -> Boolean {
    override fun invoke(x: String): Boolean = (x != entry.key)
}
