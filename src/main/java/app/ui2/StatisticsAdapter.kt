/*
 * Shows a fixed list of Statistics rows in a RecyclerView without paging. The list is read on
 * every call, so its size and order must not change unless the adapter is notified.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewbinding.ItemStatisticsBinding

class StatisticsAdapter(private val records: List<Statistics>) : RecyclerView.Adapter<StatisticsViewHolder>() {
    override fun onBindViewHolder(holder: StatisticsViewHolder, position: Int) {
        holder.bindStatistics(records[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticsViewHolder {
        val binding = ItemStatisticsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatisticsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return records.size
    }
}
