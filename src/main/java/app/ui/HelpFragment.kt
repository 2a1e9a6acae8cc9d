/*
 * Fragment that inflates the HelpBinding layout and exposes its helpList RecyclerView to callers,
 * keeping the binding only while the view exists.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import viewbinding.HelpBinding

class HelpFragment : Fragment() {

    private var binding: HelpBinding? = null

    private val requireBinding get() = checkNotNull(binding)
    /**
     * Callers may read helpList only between onCreateView and onDestroyView; at other times
     * requireBinding throws IllegalStateException.
     */
    val helpList: RecyclerView get() = requireBinding.helpList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HelpBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, helpList throws until onCreateView inflates a new binding.
        binding = null
    }

}
