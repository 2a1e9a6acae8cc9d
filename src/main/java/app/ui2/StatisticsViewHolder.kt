/*
 * Fills one statistics row with the level label, the progress text and the minimum, average and
 * maximum times.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.calc.formatSeconds
import viewbinding.ItemStatisticsBinding

class StatisticsViewHolder(private val binding: ItemStatisticsBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindStatistics(statistics: Statistics) {
        binding.run {
            level.text = statistics.levelDisplay
            finish.text = statistics.progressText
            // Each seconds value goes through toLong before formatting.
            minTime.text = formatSeconds(statistics.minSeconds.toLong())
            avgTime.text = formatSeconds(statistics.avgSeconds.toLong())
            maxTime.text = formatSeconds(statistics.maxSeconds.toLong())
        }
    }
}
