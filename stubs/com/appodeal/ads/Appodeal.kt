// Stand-in for the Appodeal ad SDK (com.appodeal.ads.Appodeal), which no registry here serves:
// the members the app calls, showing no ad. Ad types as the app passes them: 3 interstitial,
// 7 interstitial|banner, 64 banner view. The show calls it receives are written to the Android log.
package com.appodeal.ads

import android.app.Activity
import android.util.Log

object Appodeal {
    fun initialize(activity: Activity, appKey: String, adTypes: Int, consent: Boolean) {}

    fun setBannerViewId(viewId: Int) {}

    fun muteVideosIfCallsMuted(mute: Boolean) {}

    /** Shows nothing: returns false, as the SDK does when no ad is loaded. */
    fun show(activity: Activity, adTypes: Int, placement: String): Boolean {
        Log.i("Appodeal", "show $adTypes $placement")
        return false
    }
}
