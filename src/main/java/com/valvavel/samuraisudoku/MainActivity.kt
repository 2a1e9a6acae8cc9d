/*
 * Sets up the concrete home screen on top of MainActivityBase: the speed-dial menu, two in-app
 * products and their preference keys, default preferences, and Appodeal banner and interstitial
 * ads. onCreate sets the theme before the base onCreate runs, gives WebView a per-process data
 * directory, and then initializes Appodeal with the stored consent flag. setScale reads
 * preferences and the finished-game count off the main thread, then picks exactly one outcome on
 * the UI thread: a rating dialog, an interstitial, or restoring fullscreen. Banner and
 * interstitial are skipped whenever the remove-ads preference is true.
 */
package com.valvavel.samuraisudoku

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebView
import app.calc.isMonday
import app.calc.isWeekend
import com.appodeal.ads.Appodeal
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import android.helpers.LogHelper
import android.helpers.ResourceHelper
import android.helpers.putPairs
import kotlin.random.Random
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MainActivity : MainActivityBase() {
    override fun refreshContent() {
        speedDial.inflate(R.menu.share_feedback_upgrade_setting)
        // Every selected action is routed to onSpeedDialItemClick.
        speedDial.setOnActionSelectedListener { onSpeedDialItemClick(it) }
        speedDial.setOnChangeListener(object: SpeedDialView.OnChangeListener {
            override fun onMainActionSelected(): Boolean {
                return false
            }

            override fun onToggleChanged(isOpen: Boolean) {
                // Hides the home buttons while the dial is open and shows them again when it
                // closes.
                homeScreenButtonGroup.visibility = if (isOpen) View.GONE else View.VISIBLE
            }
        })
    }

    override fun initDefaultIap() {
        super.initDefaultIap()

        // Both product ids here must also appear as keys in iapSku2PreferenceKey below, which maps
        // each to its preference key.
        iapProduct = listOf("remove_ads_00" to true, "killer_sudoku_01" to true)

        iapSku2PreferenceKey = mapOf<String, String>(
            "remove_ads_00" to getString(R.string.sp_remove_ad),
            "killer_sudoku_01" to getString(R.string.sp_unlock_killer_sudoku)
        )
    }

    override fun showConsentForm() {
        // The banner is shown only while the remove-ads preference is false.
        if (!isAdRemoved()) Appodeal.show(this@MainActivity, 64, "SudokuBanner")
    }

    override fun getScoreFactor(score: Long): Double {
        // This is a step rather than a scale: a score of 21 gives 1.0 and a score of 20 gives 0.0.
        return (if (score > 20L) 1.0 else 0.0)
    }

    override fun updateLayout() {
        val spShuriken = getString(R.string.sp_shuriken)
        val spSavePositions = getString(R.string.sp_unlocked_save_positions)
        // Writes these three defaults in one call; the shuriken count comes from an integer
        // resource.
        PreferenceManager.getDefaultSharedPreferences(this).putPairs(
            getString(R.string.sp_view_all_candidate) to true,
            spSavePositions to "1,2,3,4",
            spShuriken to ResourceHelper.readInteger(this, R.integer.start_shuriken)
        )
    }

    override fun setScale(scale: Double) {
        // The preference reads and the DAO count run on a background thread, and only the final
        // decision runs on the UI thread.
        doAsync {
            val alreadyRated = PreferenceManager.getDefaultSharedPreferences(this@MainActivity).getBoolean(getString(R.string.sp_already_rated), false)
            val ratingDialogCount = PreferenceManager.getDefaultSharedPreferences(this@MainActivity).getInt(getString(R.string.sp_show_rating_dialog_count), 0)
            val totalFinishedGame = database.getGameDao().countFinished()
            // With count 0, more than 3 finished games are needed; with count 2, more than 9. A
            // count of 9 or more never qualifies, and an eligible case still passes only about 23%
            // of the time.
            val shouldShowRating = totalFinishedGame > 3 * (ratingDialogCount + 1) && ratingDialogCount <= 8 && Random.nextDouble() < 0.23
            // Scale acts as a probability: 0.3 gives about a 30% chance, 1.0 or more always
            // passes, and a negative value never does.
            val shouldShowAd = Random.nextDouble() <= scale
            LogHelper.error("@showAds", "totalFinishGame: $totalFinishedGame", false)
            LogHelper.error("@showAds", "shouldShowRating: $shouldShowRating", false)
            LogHelper.error("@showAds", "shouldShowAd: $shouldShowAd", false)
            uiThread {
                // A rating also needs no earlier rating and a weekend or Monday; otherwise an ad
                // is tried, and failing both, fullscreen is restored.
                if (shouldShowRating && !alreadyRated && (isWeekend() || isMonday())) {
                    showRatingDialog(ratingDialogCount)
                } else if (shouldShowAd) {
                    showInterstitialAd()
                } else {
                    setupFullScreenAndFab()
                }
            }
        }
    }

    private fun showInterstitialAd() {
        // Nothing is shown when the remove-ads preference is true.
        if (!isAdRemoved()) {
            LogHelper.error("@showInterstitialAd", "in showInterstitialAd", false)
            Appodeal.show(this, 3, "SudokuInterstitial")
        }
    }

    private fun onSpeedDialItemClick(actionItem: SpeedDialActionItem): Boolean {
        // Each known menu id calls one base-class action; unknown ids are only logged.
        when (actionItem.id) {
            R.id.fab_menu_iap -> {
                openInAppPurchase()
            }
            R.id.fab_menu_share -> {
                shareApp()
            }
            R.id.fab_menu_feedback -> {
                openMarket()
            }
            R.id.fab_changelogs -> {
                showChangeLog()
            }
            R.id.fab_favorite_game -> {
                showFavoriteGames()
            }
            R.id.fab_statistics -> {
                openStatistics()
            }
            R.id.fab_bug_report -> {
                showBugReportDialog()
            }
            R.id.fab_help -> {
                showHelp()
            }
            else -> {
                LogHelper.debug("not implement", "fab button click", false)
            }
        }
        return false
    }

    companion object

    fun setWebViewDataDirectorySuffix() {
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28,
        // hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            // Only processes whose name differs from the package name get a suffix, so the main
            // process keeps WebView's default data directory.
            if (packageName != processName && processName != null) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    fun isAdRemoved(): Boolean {
        // False when the preference has never been written.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.sp_remove_ad), false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the base class builds its
        // views.
        setTheme(R.style.FullscreenTheme)
        super.onCreate(savedInstanceState)

        setWebViewDataDirectorySuffix()

        // The banner view id is registered before Appodeal is initialized below.
        Appodeal.setBannerViewId(R.id.banner_ad_view)

        // Initialization uses the app key resource and the stored consent flag, which defaults to
        // true when it was never saved.
        Appodeal.muteVideosIfCallsMuted(true)
        val appKey = getString(R.string.appodeal_app_key)
        // 7 is the mask of ad types to initialize
        Appodeal.initialize(
            this,
            appKey,
            7,
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.sp_ad_consent), true)
        )
    }
}
