/*
 * Backs an AdapterView with store products, each paired with an enabled flag. Each row shows
 * price, description and an image, and a click passes the SkuDetails to the supplied callback.
 * Recycled rows reuse a ViewHolder kept in the view's tag.
 */
package app.ui2

import android.app.Activity
import android.helpers.ResourceHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.android.billingclient.api.SkuDetails
import com.valvavel.samuraisudoku.R
import viewbinding.ItemNinjaStoreBinding

class InAppProductAdapter(private val activity: Activity,
                          private val products: List<Pair<SkuDetails, Boolean>>,
                          private val clickListener: (product: SkuDetails)->Unit) : BaseAdapter() {
    override fun getCount(): Int {
        return products.size;
    }

    /**
     * Returns the whole pair, so callers must cast to Pair<SkuDetails, Boolean>.
     */
    override fun getItem(position: Int): Any {
        return products[position];
    }

    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView: View;
        val holder: ViewHolder;
        // A new row stores its holder in the view tag and a recycled row reads it back, so the tag
        // must stay a ViewHolder.
        if (convertView == null) {
            val binding = ItemNinjaStoreBinding.inflate(LayoutInflater.from(activity), parent, false)
            rowView = binding.root
            holder = ViewHolder(binding)
            rowView.tag = holder;
        } else {
            rowView = convertView;
            holder = rowView.tag as ViewHolder
        }
        val (product, enabled) = products[position];
        holder.bind(product, enabled, clickListener)
        return rowView;
    }


    inner class ViewHolder(val binding: ItemNinjaStoreBinding) {
        fun bind(product: SkuDetails, enabled: Boolean, clickListener: (product: SkuDetails)->Unit) {
            binding.price.text = product.price;
            binding.root.setOnClickListener {
                clickListener(product)
            }
            binding.description.text = product.description;
            // The drawable name is "iap_" plus the text after the last underscore of the sku:
            // "pack_hint" gives "iap_hint", and a sku with no underscore is used whole.
            val imageId = "iap_" + product.sku.split("_").last();
            binding.image.setImageResource(ResourceHelper.getResourceId(activity, imageId, "drawable"));
            // A disabled row is shown at half opacity, shows the stay-tuned view and has its price
            // replaced by the label_tba string.
            if (!enabled) {
                binding.root.isEnabled = false;
                binding.root.alpha = 0.5f;
                binding.stayTuned.visibility = View.VISIBLE;
                binding.price.text = activity.resources.getString(R.string.label_tba);
            }
        }
    }
}
