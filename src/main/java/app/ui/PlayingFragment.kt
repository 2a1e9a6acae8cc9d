/*
 * Fragment for the playing-game screen that inflates PlayingGameBinding, fills its order and type
 * spinners from string-array resources in onViewCreated, and attaches swipe-back handling. The
 * binding exists only from onCreateView to onDestroyView, so the spinner properties and
 * setSpinnerListeners work only within that window.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.valvavel.samuraisudoku.R
import com.valvavel.samuraisudoku.setSwipeBackListener
import viewbinding.PlayingGameBinding

class PlayingFragment : Fragment() {

	private var binding: PlayingGameBinding? = null
	/**
	 * Throws IllegalStateException when binding is null, which also guards typeSpinner and
	 * orderSpinner.
	 */
	private val requireBinding get() = checkNotNull(binding)
	private val typeSpinner: Spinner get() = requireBinding.playingGameType
	private val orderSpinner: Spinner get() = requireBinding.playingGameOrder

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = PlayingGameBinding.inflate(inflater, container, false)
		return requireBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing it releases the view; any later spinner access throws until onCreateView runs
		// again.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Adapters are built only when a context is available; each shows its array entries with
		// the platform simple spinner item and dropdown layouts.
		context?.let {
			ArrayAdapter.createFromResource(
				it,
				R.array.playing_game_order,
				android.R.layout.simple_spinner_item
			).also { adapter ->
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
				// Order entries come from the playing_game_order array resource.
				orderSpinner.adapter = adapter
			}

			ArrayAdapter.createFromResource(
				it,
				R.array.playing_game_type,
				android.R.layout.simple_spinner_item
			).also { adapter ->
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
				// Type entries come from the playing_game_type array resource.
				typeSpinner.adapter = adapter
			}
		}

		// Runs after both adapters are set, using the same view passed to onViewCreated.
		setSwipeBackListener(requireActivity(), view)
	}

	/**
	 * Call only while the view exists, otherwise requireBinding throws. One listener serves both
	 * spinners, so it must tell them apart by its parent argument.
	 */
	fun setSpinnerListeners(listener: AdapterView.OnItemSelectedListener) {
		typeSpinner.onItemSelectedListener = listener
		orderSpinner.onItemSelectedListener = listener
	}

}
