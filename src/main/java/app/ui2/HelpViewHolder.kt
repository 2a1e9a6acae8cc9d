/*
 * Renders one help entry by setting its explanation string and loading a WebView with an inline
 * HTML page that wraps the entry's url in an iframe, scaled so the video fits the screen width.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import androidx.recyclerview.widget.RecyclerView
import viewbinding.ItemHelpBinding

class HelpViewHolder(private val context: Context, private val binding: ItemHelpBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(help: Help) {
        binding.helpContent.text = context.resources.getString(help.explanationId)
        val template = """
            <html>
                <body>
                    <iframe width="560" height="315" src="${help.url}" allowfullscreen></iframe>
                </body>
            </html>
        """.trimIndent()
        // Settings are applied again on every bind because the holder and its WebView are reused
        // across entries.
        binding.helpVideo.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val webSettings: WebSettings = binding.helpVideo.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.helpVideo.setInitialScale(computeScale())
        binding.helpVideo.loadData(template, "text/html", "utf-8")
    }

    // Initial WebView scale that fits the 560px-wide video to the display width.
    fun computeScale(): Int {
        val videoWidth = 560

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width: Int = wm.defaultDisplay.width

        // Example: a 1080px-wide display gives 1080 / 560 * 89.5 = 172.6, truncated to 172.
        return (width.toDouble() / videoWidth * 89.5).toInt()
    }
}
