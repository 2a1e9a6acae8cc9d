/*
 * Builds platform dialogs of three kinds: a clickable list, a two-button alert, and one filled
 * from a layout resource. The list and alert builders apply the theme, set the window animation
 * and show the dialog before returning it. The layout builder returns its dialog unshown, so the
 * caller decides when to call show(). Alert button clicks pass through private helpers that run
 * the caller's Callable.
 */
package android.helpers

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import java.util.concurrent.Callable

/**
 * Handy way to create dialogs.
 */
object DialogHelper {

  /**
   * Called by the alert's negative button. The dialog and button index are passed in but not used,
   * so only the Callable runs.
   */
  private fun runNegativeProcess(negativeProcess: Callable<Unit>, dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
    negativeProcess.call()
  }

  private fun runPositiveProcess(positiveProcess: Callable<Unit>, dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
    positiveProcess.call()
  }

  fun createListDialog(
      context: Context,
      themeId: Int,
      animationId: Int,
      options: Array<String>,
      onClickListener: DialogInterface.OnClickListener,
      onCancelListener: DialogInterface.OnCancelListener): Dialog {
    // Each string becomes one row in the platform's stock select-dialog item layout. The click
    // listener gets the tapped row's index as which, for example 2 for the third option.
    val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_item, options)
    val builder = AlertDialog.Builder(context, themeId)
    builder.apply {
      setAdapter(arrayAdapter, onClickListener)
      setOnCancelListener(onCancelListener)
    }
    return builder.create().apply {
      window?.setWindowAnimations(animationId)
      show()
    }
  }

  fun createAlertDialog(
      context: Context,
      title: String,
      message: String,
      themeId: Int,
      animationId: Int,
      buttonPositiveName: String,
      buttonNegativeName: String,
      positiveProcess: Callable<Unit>,
      negativeProcess: Callable<Unit>,
      noTitle: Boolean): Dialog {
    val alertDialogBuilder = AlertDialog.Builder(context, themeId).apply {
      if (!noTitle) setTitle(title)
      setMessage(message)
      setNegativeButton(buttonNegativeName) { d, which -> runNegativeProcess(negativeProcess, d, which) }
      setPositiveButton(buttonPositiveName) { d, which -> runPositiveProcess(positiveProcess, d, which) }
    }
    return alertDialogBuilder.create().apply {
      // When noTitle is true, the title is never set and the window's title feature is also
      // dropped before the dialog is shown.
      if (noTitle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
      }
      window?.setWindowAnimations(animationId)
      show()
    }
  }

  fun createLayoutDialog(
      context: Context,
      animationId: Int,
      title: String,
      layoutId: Int,
      onCancelListener: DialogInterface.OnCancelListener,
      noTitle: Boolean = true,
      cancelable: Boolean = true,
      size: Int = ViewGroup.LayoutParams.WRAP_CONTENT): Dialog {
    val dialog = Dialog(context)
    dialog.window?.setWindowAnimations(animationId)
    if (!noTitle) dialog.setTitle(title)
    dialog.setContentView(layoutId)
    // size is used for both width and height, so the default WRAP_CONTENT fits the window to its
    // content both ways. Unlike the other builders, this dialog is returned without being shown.
    dialog.window?.setLayout(size, size)
    dialog.setCancelable(cancelable)
    dialog.setOnCancelListener(onCancelListener)
    return dialog
  }

}
