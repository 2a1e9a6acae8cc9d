/*
 * Shows a precomputed list of digit combinations in a text view, one per line, or a toast near the
 * top when the list is empty. When there are results it also hides the soft keyboard for both
 * input fields. The invoke argument is unused.
 */
package com.valvavel.samuraisudoku

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

class ShowCombinationsAction(
    val combinations: List<List<Int>>,
    val activity: MainActivityBase,
    val resultView: TextView,
    val sumInput: EditText,
    val sizeInput: EditText
) : (MainActivityBase) -> Unit {
    override fun invoke(it: MainActivityBase) {
        if (combinations.isEmpty()) {
            Toast.makeText(activity, R.string.notification_no_combinations, Toast.LENGTH_SHORT).apply {
                show()
                setGravity(Gravity.TOP, 0, 0)
            }
        } else {
            // For example, [[1, 2], [3]] becomes "1/2\n3".
            val text = combinations.joinToString("\n", transform = CombinationsStr)
            resultView.apply {
                this.text = text
                // A ScrollingMovementMethod lets long results scroll, and scrollY = 0 returns to
                // the top after an earlier, longer result.
                movementMethod = ScrollingMovementMethod()
                scrollY = 0
            }
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The window token of each field is passed in turn, so the keyboard is hidden
            // whichever field opened it.
            inputManager.hideSoftInputFromWindow(sumInput.windowToken, 0)
            inputManager.hideSoftInputFromWindow(sizeInput.windowToken, 0)
        }
    }
}
