/*
 * Shows a fixed list of techniques in a RecyclerView. Each row is a TechniqueViewHolder built from
 * an inflated ItemMysteriousReelBinding. Each bind passes the holder the technique at its position
 * along with the shared click listener.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvavel.samuraisudoku.model.Technique
import com.valvavel.samuraisudoku.model.TechniqueViewHolder
import viewbinding.ItemMysteriousReelBinding

class TechniqueAdapter(private val techniques: List<Technique>, private val clickListener: (Technique) -> Unit) : RecyclerView.Adapter<TechniqueViewHolder>() {

    override fun onBindViewHolder(holder: TechniqueViewHolder, position: Int) {
        // The same listener goes to every row, and the holder decides when to call it.
        holder.bind(techniques[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechniqueViewHolder = TechniqueViewHolder(ItemMysteriousReelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = techniques.size
}
