/*
 * Pairs a video address with the string resource that explains it.
 */
package app.ui2

data class Help(val url: String, val explanationId: Int)
