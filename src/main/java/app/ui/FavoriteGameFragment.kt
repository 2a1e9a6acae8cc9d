/*
 * Fragment that shows the FavoriteGameBinding layout and holds its binding only between
 * onCreateView and onDestroyView.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import viewbinding.FavoriteGameBinding

class FavoriteGameFragment : Fragment() {

	private var binding: FavoriteGameBinding? = null
	/**
	 * Throws IllegalStateException if read before onCreateView or after onDestroyView, when
	 * binding is null.
	 */
	private val requireBinding get() = checkNotNull(binding)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FavoriteGameBinding.inflate(inflater, container, false)
		return requireBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the reference lets the destroyed view hierarchy be collected while the fragment
		// instance may live on.
		binding = null
	}

}
