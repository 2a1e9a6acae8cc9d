/*
 * Pages Help entries into a RecyclerView, inflating one item binding per holder and handing each
 * loaded entry to HelpViewHolder.bind. The context given to the adapter is the one holders use for
 * strings and the window service.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import viewbinding.ItemHelpBinding

class HelpAdapter(private val context: Context)
    : PagedListAdapter<Help, HelpViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        // Positions whose item is not loaded yet are left unbound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder {
        val binding = ItemHelpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HelpViewHolder(context, binding)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Help>() {
            override fun areItemsTheSame(oldItem: Help, newItem: Help): Boolean {
                // Identity is the same as equal content, meaning both url and explanationId, so an
                // edited entry counts as one removed and one inserted.
                return areContentsTheSame(oldItem, newItem);
            }

            override fun areContentsTheSame(oldItem: Help, newItem: Help): Boolean {
                return oldItem.url == newItem.url
                        && oldItem.explanationId == newItem.explanationId;
            }
        }
    }
}
