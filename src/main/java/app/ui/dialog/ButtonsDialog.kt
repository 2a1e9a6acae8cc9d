/*
 * Preference dialog whose view holds three buttons looked up by id. A click on any of them
 * dismisses the dialog and then passes the clicked view to postProcess. The constructor stores the
 * preference key in the fragment arguments under "key".
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button

internal class ButtonsDialog(
    private val key: String,
    private val firstButtonId: Int,
    private val secondButtonId: Int,
    private val thirdButtonId: Int,
    private val postProcess: (View) -> Unit
) : BaseDialog() {
    init {
        arguments = Bundle(1).apply {
            putString("key", key)
        }
    }

    override fun onCreateDialogView(context: Context?): View {
        val theView = super.onCreateDialogView(context)
        // Each id must name a Button inside the view from super.onCreateDialogView, or the listener setup below
        // fails.
        val firstBtn = theView.findViewById<Button>(firstButtonId)
        val secondBtn = theView.findViewById<Button>(secondButtonId)
        val thirdBtn = theView.findViewById<Button>(thirdButtonId)

        // The three handlers are identical, so postProcess must tell the buttons apart by the id
        // of the view it receives.
        fun onFirstButtonClick(view: View) {
            dismiss()
            postProcess(view)
        }
        fun onSecondButtonClick(view: View) {
            dismiss()
            postProcess(view)
        }
        fun onThirdButtonClick(view: View) {
            dismiss()
            postProcess(view)
        }
        firstBtn.setOnClickListener(::onFirstButtonClick)
        secondBtn.setOnClickListener(::onSecondButtonClick)
        thirdBtn.setOnClickListener(::onThirdButtonClick)
        return theView
    }

}
