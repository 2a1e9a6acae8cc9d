package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.valvavel.samuraisudoku.model.Technique
import com.valvavel.samuraisudoku.model.TechniqueViewHolder
import androidx.paging.PagedListAdapter
import viewbinding.ItemMysteriousReelBinding

class TechniqueListAdapter(private val clickListener: (Technique) -> Unit) : PagedListAdapter<Technique, TechniqueViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * areContentsTheSame treats items as matching only when they are fully equal. areItemsTheSame compares names alone, so
         * two techniques with the same name count as a match.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Technique> = object : DiffUtil.ItemCallback<Technique>() {
            override fun areContentsTheSame(oldItem: Technique, newItem: Technique): Boolean = oldItem == newItem

            override fun areItemsTheSame(oldItem: Technique, newItem: Technique): Boolean = oldItem.name == newItem.name
        }
    }

    override fun onBindViewHolder(holder: TechniqueViewHolder, position: Int) {
        // A null item is skipped, so the holder keeps whatever it showed before.
        getItem(position)?.run { holder.bind(this, clickListener) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechniqueViewHolder = TechniqueViewHolder(ItemMysteriousReelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
