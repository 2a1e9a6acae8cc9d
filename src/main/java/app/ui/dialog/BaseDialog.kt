/*
 * Preference dialog base that clears the builder's title and its positive and negative buttons,
 * leaving any controls to the dialog view; closing does nothing.
 */
package app.ui.dialog

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceDialogFragmentCompat

internal open class BaseDialog : PreferenceDialogFragmentCompat() {

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder?) {
        super.onPrepareDialogBuilder(builder)
        builder?.setPositiveButton(null, null)
        builder?.setNegativeButton(null, null)
        builder?.setTitle(null)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // do nothing
    }

}
