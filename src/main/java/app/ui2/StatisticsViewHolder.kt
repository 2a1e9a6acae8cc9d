package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.calc.formatSeconds
import viewbinding.ItemStatisticsBinding

class StatisticsViewHolder(private val binding: ItemStatisticsBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * All three times go through formatSeconds, so minimum, average and maximum display in one
     * format.
     */
    fun bindStatistics(statistics: Statistics) {
        binding.run {
            level.text = statistics.levelDisplay
            finish.text = statistics.progressText
            minTime.text = statistics.minSeconds.formatSeconds()
            avgTime.text = statistics.avgSeconds.formatSeconds()
            maxTime.text = statistics.maxSeconds.formatSeconds()
        }
    }
}
