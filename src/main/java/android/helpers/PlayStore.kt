/*
 * Opens an app's store page by sending a view intent pinned to the Play Store package. If starting
 * it throws, for example when that app is absent, failMessage is shown in a long toast.
 */
package android.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

fun openPlayStore(context: Context, appId: String, failMessage: CharSequence) {
  val uri = Uri.parse("https://play.google.com/store/apps/details?id=$appId")
  try {
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply { setPackage("com.android.vending") })
  } catch (e: Exception) {
    Toast.makeText(context, failMessage, Toast.LENGTH_LONG).show()
  }
}
