/*
 * Calls MyFirebaseService.onMessageReceived with RemoteMessages built in the test, then checks the
 * posted notifications through Robolectric's NotificationManager shadow and the counters the
 * service keeps in default shared preferences. The local hour that the service reads is set by
 * replacing the default time zone, and @After puts back the zone saved when the test instance was
 * built. Posting depends on the message type, the hour, the version code sent, and earlier open,
 * count and date preferences.
 */
package com.valvavel.samuraisudoku

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Looper
import android.preference.PreferenceManager
import app.calc.formatNow
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * Saved when the test instance is built; the zone is put back after each test.
     */
    private val zone = TimeZone.getDefault()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = shadowOf(manager)
    /**
     * One created service per test instance, used for every push in that test.
     */
    private val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    // moves the local clock to the given hour (the service reads the hour of the default time zone)
    private fun atHour(hour: Int) {
        // Whole hours since the epoch, taken modulo 24, give the current UTC hour.
        val utcHour = ((System.currentTimeMillis() / 3_600_000) % 24).toInt()
        // The offset lies between -12 and +11 hours. For hour 9 and UTC hour 20: (9 - 20 + 36) %
        // 24 = 1, minus 12 is -11, and 20 - 11 = 9.
        TimeZone.setDefault(SimpleTimeZone(((hour - utcHour + 36) % 24 - 12) * 3_600_000, "test"))
    }

    /**
     * The message always carries its type; any extra pairs go in as further data entries.
     */
    private fun push(type: String, vararg data: Pair<String, String>) = service.onMessageReceived(
        RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", type).apply { data.forEach { addData(it.first, it.second) } }.build())

    private fun key(id: Int) = app.getString(id)

    @Test
    fun insideTheWindowEachTypePostsOnItsChannelWithItsTapIntent() {
        atHour(9)
        for ((type, channel, toMarket) in listOf(Triple("rating", "223", true), Triple("update", "723", true),
            Triple("engagement", "223", false), Triple("solver", "223", false), Triple("share", "223", false))) {
            push(type, "version_code" to "133")
            // A notification's id equals its channel's number, 223 or 723.
            val notification = notifications.getNotification(channel.toInt())
            // The type is the assertion message, so a failure names the type that failed.
            assertEquals(type, channel, notification.channelId)
            val tap = shadowOf(notification.contentIntent).savedIntent
            // Rating and update taps go to the store package; the others open MainActivity.
            if (toMarket) assertEquals("com.android.vending", tap.`package`)
            else assertEquals(MainActivity::class.java.name, tap.component!!.className)
        }
        assertEquals(app.getString(R.string.pn_product_update_channel), manager.getNotificationChannel("723").name)
        assertEquals(app.getString(R.string.pn_general_notification_chanel_name), manager.getNotificationChannel("223").name)
        val today = formatNow()
        // Posting a rating or solver message counts it once and records today, in the format
        // formatNow uses.
        assertEquals(1, prefs.getInt(key(R.string.sp_show_ratings_count), 0))
        assertEquals(1, prefs.getInt(key(R.string.sp_show_solver_count), 0))
        assertEquals(today, prefs.getString(key(R.string.sp_show_ratings_last_day), ""))
        assertEquals(today, prefs.getString(key(R.string.sp_show_solver_last_day), ""))
        assertEquals(today, prefs.getString(key(R.string.sp_show_share_last_date), ""))
    }

    @Test
    fun outsideTheWindowOrPastItsLimitsNothingIsPosted() {
        // A rating at hour 12 is not posted.
        atHour(12)
        push("rating")
        atHour(9)
        // An update with version code 132 is not posted, where 133 was in the test above.
        push("update", "version_code" to "132")
        // Engagement is held back by a last open today, and solver by a count of 2.
        prefs.edit().putString(key(R.string.sp_last_open), formatNow()).putInt(key(R.string.sp_show_solver_count), 2).commit()
        push("engagement")
        push("solver")
        // A first open today holds back share.
        prefs.edit().putString(key(R.string.sp_first_open), formatNow()).commit()
        push("share")
        assertTrue(notifications.allNotifications.isEmpty())
        prefs.edit().remove(key(R.string.sp_first_open)).commit()
        // After removing that date, only one of two ratings at hour 9 is posted.
        push("rating")
        push("rating")
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun aTypeTheAppDoesNotKnowIsShownAsEngagement() {
        atHour(9)
        // An unknown type is posted on channel 223 and opens MainActivity, as engagement does.
        push("promotion")
        assertEquals(MainActivity::class.java.name, shadowOf(notifications.getNotification(223).contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun theReceiverTakesTheShareChooserCallback() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // shareApp starts a chooser wrapping an ACTION_SEND intent.
        activity.shareApp()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Sends the chooser's result callback as if a chosen app had been picked.
        chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)!!.sendIntent(app, 0,
            Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("mail.app", "mail.app.Send")), null, null)
        // Idling delivers the broadcast that the callback sent.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == Intent.ACTION_SEND && it.extras == null })
        // One share is counted in total after the callback.
        assertEquals(1, prefs.getInt(key(R.string.sp_total_share_count), 0))
    }
}
