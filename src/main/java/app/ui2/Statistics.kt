/*
 * Holds one row of statistics for one level label; progressText shows finished over total, for
 * example 3 / 10.
 */
package app.ui2

data class Statistics(val levelDisplay : String,
                      val finishCount: Int,
                      val totalCount: Int,
                      val minSeconds: Int,
                      val avgSeconds: Int,
                      val maxSeconds: Int) {

    val progressText: String
        get() = finishCount.toString() + " / " + totalCount;
}
