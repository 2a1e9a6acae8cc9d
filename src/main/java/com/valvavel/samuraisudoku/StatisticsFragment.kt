/*
 * Shows a statistics list and a row of filter selectors on a view-binding-backed screen. Callers
 * push records through populateData and mark the active filter through selectFilter; both read
 * views through safeBinding, so they must run while the view exists. On view creation the killer
 * label is shown when the unlock preference is set, and the swipe-back listener is installed.
 */
package com.valvavel.samuraisudoku

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui2.Statistics
import app.ui2.StatisticsAdapter
import app.calc.ifNotNull
import viewbinding.FragmentStatisticsBinding

class StatisticsFragment : Fragment() {


    private var binding: FragmentStatisticsBinding? = null
    /**
     * Throws when read outside the window between onCreateView and onDestroyView.
     */
    private val safeBinding get() = binding!!
    private val killerText get() = safeBinding.statisticsKiller
    private val statisticsList get() = safeBinding.statisticsList
    private val selectorContainer get() = safeBinding.statisticsSelector

    /**
     * Replaces the layout manager and adapter on each call, so the list shows only the latest
     * records; does nothing while the fragment has no context.
     */
    fun populateData(records: List<Statistics>) {
        ifNotNull(context) {
            statisticsList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = StatisticsAdapter(records)
            }
        }
    }

    /**
     * Every selector child must be a TextView whose tag parses as an Int, or this throws; only the
     * child whose tag equals type ends up selected.
     */
    fun selectFilter(type: Int) {
        selectorContainer.forEach {
            if (type == (it as TextView).tag.toString().toInt()) {
                it.isSelected = true
            } else {
                it.isSelected = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatisticsBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to false when the preference is unset or there is no context; the label is only
        // ever made visible here, never hidden.
        val unlocked = context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
            ?.getBoolean( getString(R.string.sp_unlock_killer_sudoku), false) ?: false
        if (unlocked) {
            killerText.visibility = View.VISIBLE
        }
        setSwipeBackListener(requireActivity(), view)
    }
}
