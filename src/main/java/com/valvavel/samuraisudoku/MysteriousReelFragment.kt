/*
 * Shows a vertical RecyclerView holding a TechniqueAdapter. The adapter is built with an empty
 * list and a click handler that does nothing. The view binding lives from onCreateView to
 * onDestroyView, and a swipe-back listener is attached to the root view.
 */
package com.valvavel.samuraisudoku

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.TechniqueAdapter
import viewbinding.MysteriousReelBinding

/**
 * A fragment representing a list of Items.
 */
class MysteriousReelFragment : Fragment() {
    /**
     * Valid only while the view exists, and reading binding outside that window throws.
     */
    private var _binding: MysteriousReelBinding? = null
    private val binding get() = _binding!!

    private val mysteriousReelList: RecyclerView get() = binding.listMysteriousReel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = MysteriousReelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the destroyed view tree.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set the adapter
        mysteriousReelList.let {
            with(it) {
                layoutManager = LinearLayoutManager(context)
                // The list starts empty and clicks on items have no effect.
                adapter = TechniqueAdapter(emptyList()) {}
            }
        }

        // Add swipe back listener to the main container
        setSwipeBackListener(requireActivity(), view)
    }
}
