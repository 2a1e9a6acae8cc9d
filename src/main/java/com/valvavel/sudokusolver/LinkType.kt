/*
 * Two kinds of link, Strong and Weak, with no data attached.
 */
package com.valvavel.sudokusolver

enum class LinkType() {
    Strong,
    Weak
}
