/*
 * Holds one changelog entry: a version string and its details.
 */
package app.ui2

data class ChangeLog(val version: String, val details: String)
