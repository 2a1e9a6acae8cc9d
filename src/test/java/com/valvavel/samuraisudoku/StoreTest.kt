/*
 * Robolectric tests of the store, share, feedback, bug-report, rating and ad paths of
 * MainActivity. Without a billing service, products are passed straight to `showIapProducts`, and
 * purchases only show that nothing is granted. Intents sent by the speed dial are read back from
 * the shadow activity. `setScale` is called directly to trigger what follows a game, and its
 * results are counted from shown dialogs and from Appodeal log lines.
 */
package com.valvavel.samuraisudoku

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.valvavel.samuraisudoku.database.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @Before
    fun freshDatabase() = resetDatabase()

    /**
     * A key that was never stored reads as false.
     */
    private fun MainActivity.flag(key: Int) = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(key), false)

    /**
     * Counts the Appodeal-tagged log lines whose message starts with "show 3 ".
     */
    private fun interstitials() = ShadowLog.getLogsForTag("Appodeal").count { it.msg.startsWith("show 3 ") }

    @Test
    fun storeListsBothProductsAndSellsNothingWithoutAStore() = with(launch()) {
        clickFab(R.id.fab_menu_iap)
        // Opening the store first reports that loading the products failed.
        assertEquals(getString(R.string.notification_iap_items_loading_fail), ShadowToast.getTextOfLatestToast())
        // the products as a store would describe them
        showIapProducts(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), iapProduct.map {
            SkuDetails("""{"productId":"${it.first}","type":"inapp","price":"1 €","description":"${it.first} text"}""")
        })
        idle()
        val list = findViewById<ListView>(R.id.list_in_app_product)
        // One row per `iapProduct` entry; the description is built from the product id, so row 1's
        // text shows it is `killer_sudoku_01`.
        assertEquals(2, list.adapter.count)
        val row = list.adapter.getView(1, null, list)
        assertEquals("killer_sudoku_01 text", row.findViewById<TextView>(R.id.iap_description).text)
        row.performClick()
        idle()
        // Tapping a product must set neither the remove-ad flag nor the killer-unlock flag.
        assertFalse(flag(R.string.sp_remove_ad) || flag(R.string.sp_unlock_killer_sudoku) || isAdRemoved())
        // The killer button stays at 0.3 alpha, the locked look.
        assertEquals(0.3f, findViewById<View>(R.id.button_new_killer_game).alpha)
    }

    @Test
    fun shareFeedbackAndBugReportSendTheirIntents() = with(launch()) {
        clickFab(R.id.fab_menu_share)
        // Share starts a chooser, and the SEND intent inside it carries the text.
        val share = shadowOf(this).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=$packageName"))
        clickFab(R.id.fab_menu_feedback)
        val market = shadowOf(this).nextStartedActivity
        assertEquals("com.android.vending" to "https://play.google.com/store/apps/details?id=$packageName", market.`package` to market.dataString)
        clickFab(R.id.fab_bug_report)
        val dialog = ShadowDialog.getLatestDialog()
        // The typed text must come back unchanged as the mail body.
        dialog.findViewById<EditText>(R.id.bug_report_text).setText("cells vanish")
        dialog.findViewById<View>(R.id.button_bug_report_send).performClick()
        val mail = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "cells vanish", mail.action to mail.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Sudoku bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun ratingDialogRatesOnceThroughTheMarket() = with(launch()) {
        showRatingDialog(2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button opens the store package.
        assertEquals("com.android.vending", shadowOf(this).nextStartedActivity.`package`)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // With 2 passed in, the stored count reads 3 after the tap.
        assertEquals(3, prefs.getInt(getString(R.string.sp_show_rating_dialog_count), 0))
        assertTrue(flag(R.string.sp_already_rated))
    }

    @Test
    fun afterAGameSetScaleShowsAnInterstitialUnlessRatedOrAdsRemoved() = with(launch()) {
        // rated already, so many finished games bring no rating dialog: a scale of 1 always shows the ad
        val games = List(30) { Game("$it", 1, "EASY", 100L, "2024-01-01", 3, null, null, null) }
        background { database.getGameDao().insertAll(games) }
        // `commit` writes synchronously, so `setScale` reads the rated flag at once.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.sp_already_rated), true).commit()
        // Dialogs already shown are the baseline, so any new one would show up as a larger count.
        val dialogs = ShadowDialog.getShownDialogs().size
        setScale(1.0)
        idle()
        assertEquals(1, interstitials())
        // the test's own purchase of remove_ads_00: no ad any more
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.sp_remove_ad), true).commit()
        setScale(1.0)
        idle()
        // With the remove-ad flag set, the count stays at one and no dialog appears.
        assertEquals(1, interstitials())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun setScalePromptsForARatingOnlyAtTheWeekendOrOnMonday() = with(launch()) {
        val games = List(30) { Game("$it", 1, "EASY", 100L, "2024-01-01", 3, null, null, null) }
        background { database.getGameDao().insertAll(games) }
        val dialogs = ShadowDialog.getShownDialogs().size
        // a rating prompt is a 23% roll: 40 tries all but surely roll it on a rating day
        repeat(40) { setScale(0.0); idle(2) }
        idle()
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // A dialog must appear exactly when today is Saturday, Sunday or Monday.
        assertEquals(day in listOf(Calendar.SATURDAY, Calendar.SUNDAY, Calendar.MONDAY), ShadowDialog.getShownDialogs().size > dialogs)
        // A scale of 0.0 shows no interstitial in any of the 40 calls.
        assertEquals(0, interstitials())
    }
}
