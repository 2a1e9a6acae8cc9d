/*
 * Shows a fixed list of ChangeLog entries in a RecyclerView, one row per entry. onCreateViewHolder
 * inflates an item binding, and onBindViewHolder copies the entry at that position into the row.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewbinding.ItemChangeLogBinding

class ChangeLogAdapter(
    private val changeLogs: List<ChangeLog>
) : RecyclerView.Adapter<ChangeLogAdapter.ChangeLogViewHolder>() {

    override fun onBindViewHolder(holder: ChangeLogViewHolder, position: Int) {
        holder.bind(changeLogs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeLogViewHolder {
        return ChangeLogViewHolder(
            ItemChangeLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * The row count is the list size, so an empty list shows no rows.
     */
    override fun getItemCount() = changeLogs.size

    inner class ChangeLogViewHolder(private val binding: ItemChangeLogBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(changeLog: ChangeLog) {
            // Both text views are set on every bind, so a recycled row keeps no text from an
            // earlier entry.
            binding.run {
                changeLogVersion.text = changeLog.version
                changeLogDetail.text = changeLog.details
            }
        }
    }
}
