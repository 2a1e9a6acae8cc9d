/*
 * Preference dialog that lists LinearLayout items in a grid, showing the item whose tag equals
 * currentValue opaque and the rest at 0.3 alpha. Tapping an item makes it the only opaque one and
 * copies its tag onto the apply button. The apply button dismisses the dialog and passes itself to
 * applyThemeClickListener, so the listener can read the chosen tag.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.core.view.children

internal class ItemPickerDialog(
    private val key: String,
    private val gridId: Int,
    private val buttonId: Int,
    val currentValue: String,
    val itemInitialize: (LinearLayout) -> Unit = {},
    private val applyThemeClickListener: (View) -> Unit
) : BaseDialog() {
    init {
        arguments = Bundle(1).apply {
            putString("key", key)
        }
    }

    override fun onCreateDialogView(context: Context?): View {
        val theView = super.onCreateDialogView(context)
        val applyBtn = theView.findViewById<Button>(buttonId)
        fun onApplyButtonClick(view: View) {
            dismiss()
            applyThemeClickListener(view)
        }
        applyBtn.setOnClickListener(::onApplyButtonClick)

        val dialogLayout = theView.findViewById<GridLayout>(gridId)
        // itemInitialize runs before the alphas and listeners are set, and every grid child must
        // be a LinearLayout or the cast throws.
        dialogLayout.children.forEach { element: View ->
            itemInitialize(element as LinearLayout)
        }

        // set alphas
        dialogLayout.children.forEach { element ->
            element.alpha = 0.3f
            if (element.tag == currentValue) {
                element.alpha = 1f
            }
        }

        fun onItemClick(item: LinearLayout, view: View) {
            dialogLayout.children.forEach { element ->
                element.alpha = 0.3f
            }
            item.alpha = 1f
            // A non-String item tag makes this cast throw.
            applyBtn.tag = item.tag as String
        }
        dialogLayout.children.forEach { element ->
            element as LinearLayout
            element.isClickable = true
            element.setOnClickListener {
                onItemClick(element, it)
            }
        }

        return theView
    }

}
