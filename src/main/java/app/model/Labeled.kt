/*
 * Joins Scope and Node, adding an optional label and redeclaring hashCode.
 */
package app.model

interface Labeled<T> : Scope, Node {
    val label: String?

    override fun hashCode(): Int
}
