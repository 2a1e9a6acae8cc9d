/*
 * Exposes an optional parent node, its entries and an active flag.
 */
package app.model

interface Container {
    val parent: Node?
    val items: List<Entry>
    val isActive: Boolean
}
