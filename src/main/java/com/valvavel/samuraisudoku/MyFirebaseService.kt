/*
 * Turns an incoming push message into a local notification and decides whether to actually show
 * it. The message's type picks the tap target, the notification id and channel, and a random title
 * and text; the gating then reads dates and counters from default shared preferences. RATING,
 * ENGAGEMENT, SOLVER and SHARE go through maybeNotify, which checks time windows, day spacing and
 * count limits and, only after posting, runs a callback that records the new date and count.
 * UPDATE skips that path and checks only a version threshold, the API level and the time window.
 */
package com.valvavel.samuraisudoku

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import app.calc.daysBetween
import app.calc.formatNow
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import android.helpers.LogHelper
import android.helpers.ResourceHelper
import android.helpers.putPairs
import java.util.Calendar

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseService : FirebaseMessagingService() {
    /**
     * Fallback for every stored date that has not been written yet, so daysBetween always gets a
     * parsable value.
     */
    private val defaultDate = "2019-11-16"
    /**
     * Both ranges are inclusive: hours 9 and 10 pass, so 10:59 qualifies but 11:00 does not.
     */
    private val morningWindow = 9..10
    private val eveningWindow = 18..20

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        // Matches the uppercased "type" value against enum names, so "rating" yields RATING; a
        // missing or unknown value falls back to ENGAGEMENT.
        val type =
            NotificationType.values().firstOrNull { it.name == data["type"]?.uppercase() } ?: NotificationType.ENGAGEMENT
        val notificationManager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // RATING and UPDATE open the app's store listing; every other type opens MainActivity.
        val intent = when (type) {
            NotificationType.RATING, NotificationType.UPDATE -> {
                val openStoreIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.valvavel.samuraisudoku")
                )
                // Restricting the package makes the view intent resolve only to the store app
                // rather than offering a browser.
                openStoreIntent.`package` =
                    "com.android.vending"
                openStoreIntent
            }
            else -> Intent(applicationContext,
                MainActivity::class.java)
        }

        // UPDATE gets its own id and channel; all other types share id 223, so posting one of them
        // replaces any earlier one still showing with that id.
        val (notificationId, channelName) = if (type == NotificationType.UPDATE) {
            Pair(
                723,
                getString(R.string.pn_product_update_channel)
            )
        } else {
            Pair(223, getString(R.string.pn_general_notification_chanel_name))
        }
        // The notification id doubles as the request code, keeping the two PendingIntents
        // distinct; from Android 12 a mutability flag is mandatory, hence FLAG_IMMUTABLE there.
        val pendingIntent = PendingIntent.getActivity(
            this.applicationContext, notificationId, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE
            else 0
        )
        // Title and text are picked independently at random from per-type string arrays.
        val (title, text) = buildNotificationText(type)

        // The channel id is the notification id as text, so there are two channels, "723" and
        // "223".
        val notificationChannelId = notificationId.toString()
        val builder = NotificationCompat.Builder(
            this.applicationContext,
            notificationChannelId
        )
            .setContentTitle(title)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentText(text)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle())

        // Channels exist only from Android 8; creating one with an existing id keeps a single
        // channel, so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(
                notificationChannelId,
                channelName,
                importance
            )
            builder.setChannelId(notificationChannelId)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        LogHelper.debug("@onMessageReceive", type.toString(), false)

        // Compared as strings through daysBetween against dates stored earlier, so the format must
        // match what was written to preferences.
        val today = formatNow()

        // Local hour, 0 to 23, checked against the two notification windows.
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // When the first-open date was never stored, the default date is used, which makes the
        // first-open condition pass as if the app had been installed long ago.
        val firstOpen = PreferenceManager.getDefaultSharedPreferences(this).getString(
            getString(R.string.sp_first_open),
            defaultDate
        ) ?: today
        when (type) {
            NotificationType.RATING -> {
                // The number of rating prompts already shown; the callback writes back count + 1,
                // so maxCount caps prompts over the app's lifetime.
                val count = PreferenceManager.getDefaultSharedPreferences(this).getInt(
                    getString(R.string.sp_show_ratings_count),
                    0
                )
                maybeNotify(
                    today,
                    type,
                    this,
                    hour,
                    firstOpen,
                    notificationManager,
                    notificationId,
                    builder,
                    lastDate = PreferenceManager.getDefaultSharedPreferences(this).getString(
                        getString(R.string.sp_show_ratings_last_day),
                        defaultDate
                    ) ?: today,
                    count = count,
                    limited = true
                ) {
                    // Runs only after a notification was posted, so a skipped message never moves
                    // the last-shown date or the counter.
                    PreferenceManager.getDefaultSharedPreferences(this)
                        .putPairs(
                            getString(R.string.sp_show_ratings_last_day) to today,
                            getString(R.string.sp_show_ratings_count) to count + 1
                        )
                }
            }
            NotificationType.UPDATE -> {
                // A missing value becomes 1 and never passes the threshold below; a non-numeric
                // value makes toInt throw.
                val rawVersion = data["version_code"]?.toInt() ?: 1
                // No day spacing or counter applies to UPDATE, so it can show on every qualifying
                // message inside the window.
                if (rawVersion > 132 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInNotificationWindow(
                        hour
                    )
                ) {
                    notificationManager.notify(notificationId, builder.build())
                }
            }
            // Spacing is measured from the last app open; count 0 and limited false mean only the
            // day gap, the window and a positive maxCount matter, and nothing is written
            // afterwards.
            NotificationType.ENGAGEMENT ->
                maybeNotify(
                    today,
                    type,
                    this,
                    hour,
                    firstOpen,
                    notificationManager,
                    notificationId,
                    builder,
                    lastDate = PreferenceManager.getDefaultSharedPreferences(this).getString(
                        getString(R.string.sp_last_open),
                        defaultDate
                    ) ?: today,
                    count = 0,
                    limited = false
                ) {
                }
            // Mirrors RATING, with its own last-day and count keys.
            NotificationType.SOLVER -> {
                val count = PreferenceManager.getDefaultSharedPreferences(this).getInt(
                    getString(R.string.sp_show_solver_count),
                    0
                )
                maybeNotify(
                    today,
                    type,
                    this,
                    hour,
                    firstOpen,
                    notificationManager,
                    notificationId,
                    builder,
                    lastDate = PreferenceManager.getDefaultSharedPreferences(this).getString(
                        getString(R.string.sp_show_solver_last_day),
                        defaultDate
                    ) ?: today,
                    count = count,
                    limited = true
                ) {
                    PreferenceManager.getDefaultSharedPreferences(this)
                        .putPairs(
                            getString(R.string.sp_show_solver_last_day) to today,
                            getString(R.string.sp_show_solver_count) to count + 1
                        )
                }
            }
            // The count here is the total share count, which this service reads but never writes;
            // only the last-shown date is updated below.
            NotificationType.SHARE ->
                maybeNotify(
                    today,
                    type,
                    this,
                    hour,
                    firstOpen,
                    notificationManager,
                    notificationId,
                    builder,
                    lastDate = PreferenceManager.getDefaultSharedPreferences(this).getString(
                        getString(R.string.sp_show_share_last_date),
                        defaultDate
                    ) ?: today,
                    count = PreferenceManager.getDefaultSharedPreferences(this).getInt(
                        getString(R.string.sp_total_share_count),
                        0
                    ),
                    limited = true
                ) {
                    PreferenceManager.getDefaultSharedPreferences(this)
                        .putPairs(getString(R.string.sp_show_share_last_date) to today)
                }
        }
    }

    /**
     * Either window suffices; for example hour 19 passes and hour 12 fails.
     */
    private fun isInNotificationWindow(hour: Int): Boolean {
        return hour in morningWindow || hour in eveningWindow
    }

    private fun buildNotificationText(type: NotificationType): Pair<String, String> {
        val title = when (type) {
            NotificationType.RATING -> ResourceHelper.readStringArray(
                applicationContext,
                R.array.pn_rating_title
            )
                .random()
            NotificationType.UPDATE -> ResourceHelper.readStringArray(
                applicationContext,
                R.array.pn_upgrade_title
            )
                .random()
            NotificationType.ENGAGEMENT -> ResourceHelper.readStringArray(
                applicationContext,
                R.array.pn_engagement_title
            )
                .random()
            NotificationType.SOLVER -> ResourceHelper.readStringArray(
                applicationContext,
                R.array.pn_solver_title
            )
                .random()
            NotificationType.SHARE -> ResourceHelper.readStringArray(
                applicationContext,
                R.array.pn_share_title
            )
                .random()
        }
        val text = when (type) {
            NotificationType.RATING -> ResourceHelper.readStringArray(applicationContext, R.array.pn_rating)
                .random()
            NotificationType.UPDATE -> ResourceHelper.readStringArray(applicationContext, R.array.pn_upgrade)
                .random()
            NotificationType.ENGAGEMENT -> ResourceHelper.readStringArray(
                applicationContext,
                R.array.pn_engagement
            )
                .random()
            NotificationType.SOLVER -> ResourceHelper.readStringArray(applicationContext, R.array.pn_solver)
                .random()
            NotificationType.SHARE -> ResourceHelper.readStringArray(applicationContext, R.array.pn_share)
                .random()
        }
        return title to text
    }

    /**
     * maybeNotify takes the service explicitly so the static helper can still reach its private
     * window check.
     */
    companion object {
        // Shows the notification only inside the time windows and while the type's limits allow it.
        private fun maybeNotify(
            today: String,
            type: NotificationType,
            service: MyFirebaseService,
            hour: Int,
            firstOpen: String,
            notificationManager: NotificationManager,
            notificationId: Int,
            builder: NotificationCompat.Builder,
            lastDate: String,
            count: Int,
            limited: Boolean,
            afterNotify: () -> Unit,
        ) {
            // All four must hold. Day spacing is strict: with minDaysSinceLast 2, a gap of 3 days
            // passes and a gap of 2 fails. For limited types, any day count up to
            // minDaysSinceFirstOpen since first open blocks the notification; unlimited types
            // ignore this part.
            val shouldNotify = daysBetween(
                lastDate,
                today
            ) > type.minDaysSinceLast && service.isInNotificationWindow(hour) && count < type.maxCount &&
                    !(daysBetween(firstOpen, today) <= type.minDaysSinceFirstOpen && limited)
            if (shouldNotify) {
                notificationManager.notify(notificationId, builder.build())
                // Called after notify so the caller's persisted state reflects only notifications
                // that were actually posted.
                afterNotify()
            }
        }

    }
}
