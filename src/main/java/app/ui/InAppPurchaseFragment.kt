/*
 * Fragment that inflates the in-app purchase layout directly, without view binding, and attaches
 * swipe-back handling once the view exists.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvavel.samuraisudoku.R
import com.valvavel.samuraisudoku.setSwipeBackListener

class InAppPurchaseFragment : Fragment() {

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_in_app_purchase, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// requireActivity throws IllegalStateException if the fragment is not attached to an
		// activity at this point.
		setSwipeBackListener(requireActivity(), view)
	}
}
