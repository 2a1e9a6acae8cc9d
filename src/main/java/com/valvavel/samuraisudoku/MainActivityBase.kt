/*
 * The activity keeps a stack of fragment tags that decides what is on screen. push adds a tag
 * through FragmentOperation, onBackPressed removes one, and setupFullScreenAndFab reads the stack
 * size to show or hide the home controls. Database work runs in doAsync blocks and returns to the
 * UI thread with uiThread and action objects. Preferences are read from the default
 * SharedPreferences and written with putPairs. Several open methods have empty bodies, and
 * onCreate calls them in a fixed order.
 */
package com.valvavel.samuraisudoku

import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.Intent
import android.helpers.DialogHelper
import android.helpers.getBooleanOr
import android.helpers.openPlayStore
import android.helpers.putPairs
import app.calc.formatNow
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.forEach
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoriteGameFragment
import app.ui.HelpFragment
import app.ui.InAppPurchaseFragment
import app.ui.LevelLocalizer
import app.ui.PlayingFragment
import app.ui2.ChangeLog
import app.ui2.ChangeLogAdapter
import app.ui2.FavoriteGameAdapter
import app.ui2.FavoriteGameViewModel
import app.ui2.HelpAdapter
import app.ui2.HelpViewModel
import app.ui2.InAppProductAdapter
import app.ui2.PlayingGameAdapter
import app.ui2.Statistics
import app.ui2.SampleBoards
import app.ui2.TechniqueListAdapter
import app.ui2.TechniqueViewModel
import app.ui2.techniqueLinks
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.leinardi.android.speeddial.SpeedDialView
import com.valvavel.androidcommonlibrary.FragmentOperation
import com.valvavel.androidcommonlibrary.customview.PausableChronometer
import com.valvavel.samuraisudoku.database.AppDatabase
import com.valvavel.samuraisudoku.database.FavoriteGame
import com.valvavel.samuraisudoku.database.Game
import com.valvavel.samuraisudoku.database.ResumeGame
import com.valvavel.samuraisudoku.model.Bookmark
import com.valvavel.samuraisudoku.model.PlayingGameViewModel
import com.valvavel.samuraisudoku.model.Technique
import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.SearchSolver
import com.valvavel.sudokusolver.StepStrategy
import io.lines.forEachLine
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Stack
import kotlin.jvm.internal.Ref

/**
 * The app shell: the home screen, navigation between the screens (a tag stack over the fragment
 * container), the first-run import of the puzzle bank, billing, and the callbacks the screens and
 * the split-out actions call back into.
 */
open class MainActivityBase : AppCompatActivity() {
    /**
     * These views are set in onCreate after setContentView. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var speedDial: SpeedDialView
    lateinit var homeScreenButtonGroup: View
    lateinit var fragmentContainer: View
    lateinit var database: AppDatabase
    /**
     * The top of the stack is the tag of the current screen, and a size of 1 means home. The stack
     * is saved under STATE_TAGS and restored when the activity is recreated.
     */
    val tagStack = Stack<String>()
    /** Parents of the tags that may only be pushed from one screen. */
    val tag2ParentTag: Map<String, String> by lazy {
        // For these tags push uses the mapped parent instead of the current top of the stack.
        mapOf(getString(R.string.tag_game) to TAG_HOME, getString(R.string.tag_playing_game_detail) to TAG_PLAYING,
            TAG_FAVORITE_DETAIL to TAG_FAVORITE, TAG_TECHNIQUE_DETAIL to TAG_TECHNIQUES)
    }
    /**
     * Starts empty. The ids form the SKU query in loadIapProducts, and the flags mark which rows
     * are enabled in the product list.
     */
    var iapProduct: List<Pair<String, Boolean>> = listOf()
    /**
     * Maps a bought SKU to the boolean preference key that is set to true. SKUs without an entry
     * are ignored.
     */
    var iapSku2PreferenceKey: Map<String, String> = mapOf()
    /**
     * The ROOT locale keeps the dates stored by recordOpen in ASCII digits, whatever the device
     * language.
     */
    val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    /** True once killer sudoku is unlocked, so the finish reward is given only once. */
    val isBoardComplete get() = prefs.getBoolean(getString(R.string.sp_unlock_killer_sudoku), false)
    /** Finished games that unlock killer sudoku as a reward. */
    val selectedIndex get() = resources.getInteger(R.integer.unlock_killer_finished_games)
    /**
     * This is a getter, so each use looks the preferences up at that moment instead of at
     * construction, before the context is attached.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(this)
    /**
     * The level of the game on screen. updateLevel sets it and clearGameInfo empties it, and
     * resetLayout passes it to the finish listener.
     */
    private var level = ""
    /**
     * The game type shown in statistics. It starts at 1 and the selector tabs change it.
     */
    private var statisticsType = 1
    private lateinit var billingClient: BillingClient
    /**
     * Lazy, so the provider is built on first use. The Lazy itself goes to ResumeGameClickListener
     * and makePlayingViewModel.
     */
    private val playingViewModel = lazy {
        ViewModelProvider(RestorePlayingGameViewModelStoreLambda(this)(), RestorePlayingGameViewModelFactoryLambda(this)())
            .get(PlayingGameViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        speedDial = findViewById(R.id.speed_dial)
        homeScreenButtonGroup = findViewById(R.id.home_screen_button_group)
        fragmentContainer = findViewById(R.id.fragment_container)
        // The database is set before the button handlers, and the import in InitProgressBarAction,
        // can use it.
        database = AppDatabase.getDatabase(this)
        recordOpen()
        // Keep-screen-on follows the sp_auto_brightness setting, with the boolean resource as the
        // default.
        setKeepScreenOn(prefs.getBooleanOr(this, R.string.sp_auto_brightness, R.bool.auto_brightness_default))
        // addAll returns a Boolean and never null, so home is pushed only when the bundle holds no
        // saved tag list.
        savedInstanceState?.getStringArrayList(STATE_TAGS)?.let { tagStack.addAll(it) } ?: tagStack.push(TAG_HOME)
        refreshContent()
        initDefaultIap()
        updateLayout()
        setupHomeButtons()
        setupKillerSudokuButton()
        setupFullScreenAndFab()
        showConsentForm()
        // The import check starts only on a fresh create, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) InitProgressBarAction(this, findViewById(R.id.progress_bar_import))(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The stack is copied into an ArrayList, bottom first, because putStringArrayList takes
        // only that type.
        outState.putStringArrayList(STATE_TAGS, ArrayList(tagStack))
    }

    /** The first and the latest day the app was opened, which the push messages count their days from. */
    private fun recordOpen() {
        // The first-open date keeps its stored value once it is set, while the last-open date is
        // overwritten on every create. Both are written in one putPairs call.
        val today = formatNow(dateFormatter)
        prefs.putPairs(getString(R.string.sp_first_open) to (prefs.getString(getString(R.string.sp_first_open), null) ?: today),
            getString(R.string.sp_last_open) to today)
    }

    open fun refreshContent() {}

    open fun initDefaultIap() {
        // Purchase updates arrive at onPurchasesUpdated. BillingStatusListener receives the result
        // of the connection.
        billingClient = BillingClient.newBuilder(this).setListener(::onPurchasesUpdated).enablePendingPurchases().build()
        billingClient.startConnection(BillingStatusListener())
    }

    open fun showConsentForm() {}

    /**
     * The base class gives a factor of 0.0. resetLayout passes the factor to ExitGameAction.
     */
    open fun getScoreFactor(score: Long): Double = 0.0

    open fun updateLayout() {}

    open fun setScale(scale: Double) {}

    private fun setupHomeButtons() {
        // Each new-game button opens the level list, and the chosen LEVELS key goes to the
        // listener.
        onClick(R.id.button_new_game) { chooseLevel(NewGameListener(this)) }
        // X games are type 2. The action gets the number of type 2 games and a random unfinished
        // one.
        onClick(R.id.button_new_x_game) { chooseLevel { level -> startNewGame(2, level) { n, game -> NewGameXAction(n, this, game) } } }
        onClick(R.id.button_new_jigsaw_game) { chooseLevel(NewJigsawListener(this)) }
        // A locked killer button still takes taps and shows the locked notice.
        onClick(R.id.button_new_killer_game) { if (isBoardComplete) chooseLevel(NewKillerListener(this)) else showKillerLocked() }
        onClick(R.id.button_resume_game) {
            // The latest saved game is fetched off the main thread. It may be null, and
            // ResumeLatestAction gets it as it is.
            doAsync { database.getPlayingGameDao().getLatestGame().let { uiThread(ResumeLatestAction(it, this@MainActivityBase)) } }
        }
        // The then block runs after the push, so the screen's views exist when they are set up.
        onClick(R.id.button_playing_games) { push(PlayingFragment(), TAG_PLAYING) { restorePlayingGame() } }
        onClick(R.id.button_solver) { SolverFragment().let { push(it, TAG_SOLVER) { setupSolver(it) } } }
        onClick(R.id.button_techniques) { push(MysteriousReelFragment(), TAG_TECHNIQUES) { showTechniques() } }
        onClick(R.id.button_settings) { push(SettingFragment(), TAG_SETTINGS) }
    }

    private fun onClick(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }

    /**
     * which indexes LEVELS, so the localized names must stay in the same order as the level keys.
     */
    private fun chooseLevel(listener: (String) -> Unit) =
        DialogHelper.createListDialog(this, 0, R.style.DialogAnimation_BottomUp, LEVELS.map { LevelLocalizer.getLevelName(this, it) }.toTypedArray(),
            { _, which -> listener(LEVELS[which]) }, {})

    /** Picks an unfinished game of the type and level off the main thread and hands it to the action. */
    private fun startNewGame(type: Int, level: String, action: (Int, Game?) -> (MainActivityBase) -> Unit) {
        // Both queries run on the background thread. action turns the count and the game, which is
        // null when none is left, into a block for the UI thread.
        doAsync {
            val dao = database.getGameDao()
            uiThread(action(dao.countByType(type), dao.findRandomUnfinishedGame(level, type)))
        }
    }

    fun loadNewGameFragment(level: String) = startNewGame(1, level) { n, game -> NewGameAction(n, this, game, level) }

    fun loadNewJigsawFragment(level: String) = startNewGame(4, level) { n, game -> NewJigsawAction(n, this, game, level) }

    fun loadNewKillerFragment(level: String) {
        // Uses the same lock check as the home button, so this entry also refuses a locked killer
        // game.
        if (isBoardComplete) startNewGame(3, level) { n, game -> NewKillerAction(n, this, game, level) }
        else showKillerLocked()
    }

    /** Killer is unlocked by a purchase or by the reward for finished games, nothing else. */
    private fun showKillerLocked() =
        Toast.makeText(this, getString(R.string.notification_killer_locked, selectedIndex), Toast.LENGTH_LONG).show()

    fun setupKillerSudokuButton() {
        // The button is dimmed to 0.3 while killer is locked. onPurchasesUpdated calls this again.
        findViewById<View>(R.id.button_new_killer_game).alpha = if (isBoardComplete) 1f else 0.3f
    }

    /** Pushes a screen on top of the current one; tags with a fixed parent are pushed only from it. */
    private fun push(fragment: Fragment, tag: String, containerId: Int = fragmentContainer.id, then: () -> Unit = {}) {
        // The speed dial is closed first so that it does not stay open over the new screen.
        speedDial.close()
        // The parent is the fixed one from tag2ParentTag, otherwise the current top of the stack.
        // After the push the callback restores the flags and visibility for the new top, and its
        // lambda returns null.
        FragmentOperation.pushFragment(this, fragment, containerId, tag, tag2ParentTag[tag] ?: tagStack.peek(), tagStack) {
            then()
            setupFullScreenAndFab()
            null
        }
    }

    /** Shows the home buttons and the speed dial only at home, and the game header only in a game. */
    open fun setupFullScreenAndFab() {
        // These deprecated flags hide the status and navigation bars. With sticky immersive, a
        // swipe brings the bars back for a moment.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // At home means only the home tag is on the stack, or the stack is empty.
        val atHome = tagStack.size <= 1
        speedDial.visibility = if (atHome) View.VISIBLE else View.GONE
        findViewById<View>(R.id.speed_dial_word).visibility = speedDial.visibility
        // The home buttons also hide at home while the speed dial is open.
        homeScreenButtonGroup.visibility = if (atHome && !speedDial.isOpen) View.VISIBLE else View.GONE
        findViewById<View>(R.id.game_info_bar).visibility = if (currentGame() != null) View.VISIBLE else View.GONE
    }

    /**
     * Null unless the fragment on top is a GameFragment.
     */
    private fun currentGame() = FragmentOperation.getCurrentFragment(this) as? GameFragment

    override fun onBackPressed() {
        val current = FragmentOperation.getCurrentFragment(this)
        // The order matters. An open speed dial closes first, and a game is saved before it is
        // left. Other screens pop their tag, and only when the stack is down to home does the
        // system back run.
        when {
            speedDial.isOpen -> speedDial.close()
            current is GameFragment -> doAsync(task = SaveAndExitAction(current, this))
            tagStack.size > 1 && current != null -> {
                FragmentOperation.removeCurrentFragment(this, current, tagStack)
                setupFullScreenAndFab()
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * A new game starts its timer at 0 and restores nothing beyond the game itself.
     */
    fun launchGame(game: Game, level: String, tag: String, containerId: Int) =
        pushGame(GameFragment(GameOrResumeGame.GameType(game)), level, tag, containerId, 0L) {}

    /** Opens a saved game where it was left: cells, undo and redo, errors, candidates, hint and bookmarks. */
    fun relayResumeGame(resumeGame: ResumeGame, tag: String, containerId: Int) =
        pushGame(GameFragment(GameOrResumeGame.ResumeGameType(resumeGame)), resumeGame.level, tag, containerId, resumeGame.seconds) { fragment ->
            fragment.loadBookmark(Bookmark(resumeGame.grid, resumeGame.cellsJson, resumeGame.undoStack, resumeGame.redoStack, "", resumeGame.stepStrategy, resumeGame.boardState))
            // The saved game stores its errors serialized.
            fragment.sudokuBoardView.errors = Serialization.deserializeErrorSet(resumeGame.errors)
            // When otherInfo is null, an empty JSON object stands in, and optString then gives an
            // empty string for bookmarks.
            fragment.bookmarks = Serialization.deserializeBookmarks(JSONObject(resumeGame.otherInfo ?: "{}").optString("bookmarks"))
        }

    private fun pushGame(fragment: GameFragment, level: String, tag: String, containerId: Int, seconds: Long, restore: (GameFragment) -> Unit) =
        push(fragment, tag, containerId) {
            // Inside the callback the timer and the level label come first. The board mode is
            // reset next, then the restore steps run, and resetLayout binds the listeners last.
            findViewById<PausableChronometer>(R.id.game_timer).restartAt(seconds)
            findViewById<TextView>(R.id.game_level).text = LevelLocalizer.getLevelName(this, level)
            // resetBoardState and resetLayout find the fragment through currentGame, so they only
            // work once push has made it current.
            resetBoardState()
            // The level must be updated before resetLayout, which hands it to the finish listener.
            updateLevel(level)
            restore(fragment)
            fragment.restoreGame()
            resetLayout()
        }

    fun resumeGame(resumeGame: ResumeGame) {
        // Pushes under the playing-game detail tag, whose parent in tag2ParentTag is the playing
        // list.
        relayResumeGame(resumeGame, getString(R.string.tag_playing_game_detail), fragmentContainer.id)
        setupFullScreenAndFab()
    }

    /** A new board starts in the input mode and candidate view the settings ask for. */
    fun resetBoardState() {
        val fragment = currentGame() ?: return
        // Mode 1 defaults to the boolean resource, and the all-candidates view defaults to true.
        fragment.sudokuBoardView.isMode1 = prefs.getBooleanOr(this, R.string.sp_is_mode1, R.bool.is_mode1_default)
        fragment.setViewCandidateChecked(prefs.getBoolean(getString(R.string.sp_view_all_candidate), true))
    }

    fun updateLevel(level: String) {
        this.level = level
    }

    fun clearGameInfo() {
        // Stops the timer and clears both the label and the stored level.
        findViewById<PausableChronometer>(R.id.game_timer).pauseAt()
        findViewById<TextView>(R.id.game_level).text = ""
        level = ""
    }

    /** Joins the game screen's board and buttons to the actions of the game in front. */
    fun resetLayout() {
        // Does nothing when no game is in front.
        val fragment = currentGame() ?: return
        val timer = findViewById<PausableChronometer>(R.id.game_timer)
        fragment.sudokuBoardView.apply {
            // The board's listeners are replaced on each call, so they always belong to the game
            // in front.
            numberStaticListener = BadgeRefreshListener(this, fragment.controlNumbers, this@MainActivityBase)
            removeNoteListener = RemoveNoteFromStateListener(fragment)
            boardClearAllErrorsListener = ClearAllErrorsListener(this)
            // The finish listener gets the level as it stands at this call.
            boardFinishedListener = GameFinishBoardListener(this, fragment, timer, this@MainActivityBase, level)
        }
        // The score factor is computed at the tap, from the timer's seconds at that moment.
        onClick(R.id.button_exit_game) { ExitGameAction(this, fragment, false, getScoreFactor(timer.seconds))(this) }
        onClick(R.id.button_more) { showGameMenu(fragment) }
        fragment.apply {
            pauseResumeButton.setOnClickListener { togglePause() }
            resetBoardButton.setOnClickListener { resetGame() }
            viewCandidateButton.setOnClickListener { setViewCandidateChecked(viewCandidateButton.isChecked) }
            // The number buttons go through pickNumber, so at most one of them stays selected.
            controlNumbers.forEach { button -> button.setOnClickListener { pickNumber(fragment, button as TextView) } }
            // Each pair, the normal button and its mark-color twin, sets the same mode from the
            // tapped button's checked state.
            listOf(noteButton, noteInMarkColorButton).forEach { it.setOnClickListener { _ -> setNoteModeState(it.isChecked) } }
            listOf(multipleCellButton, multipleCellInMarkColorButton).forEach { it.setOnClickListener { _ -> setMultipleCellModeChecked(it.isChecked) } }
            listOf(highlightButton, highlightInMarkColorButton).forEach {
                it.setOnClickListener { _ -> sudokuBoardView.highlightMode = it.isChecked; updateModeButtons(it.isChecked) }
            }
            gameSelectionModeButton.setOnClickListener {
                // Mode 1 follows the toggle, and the multiple-cell button shows only in mode 1.
                // The current note mode is then applied again to match.
                sudokuBoardView.isMode1 = gameSelectionModeButton.isChecked
                setMultipleCellButtonVisible(gameSelectionModeButton.isChecked)
                setNoteModeState(sudokuBoardView.isNoteMode)
            }
            // selectColor receives the mark button that was tapped.
            listOf(colorMark01Button, colorMark02Button, colorMark03Button, colorMark04Button).forEach { it.setOnClickListener(fragment::selectColor) }
        }
        bindGameTools(fragment)
    }

    /** A number goes into the selected cells (mode 1) or becomes the chosen number (mode 2, highlight). */
    private fun pickNumber(fragment: GameFragment, button: TextView) {
        // In mode 1 without highlight, picked is always false and all buttons end unselected. In
        // mode 2, tapping an unselected 5 selects it and tapping it again clears it. The number is
        // input in every case.
        val picked = (!fragment.sudokuBoardView.isMode1 || fragment.sudokuBoardView.isHighlightMode) && !button.isSelected
        fragment.controlNumbers.forEach { it.isSelected = false }
        button.isSelected = picked
        fragment.sudokuBoardView.inputNumber(button.text[0])
    }

    /**
     * Item 0 saves and exits and item 1 toggles the favourite. Any other item switches between the
     * mark buttons and the control buttons.
     */
    private fun showGameMenu(fragment: GameFragment) = AlertDialog.Builder(this).setItems(arrayOf(getString(R.string.label_save_and_exit),
        getString(R.string.label_toggle_favorite), getString(R.string.label_color_mark))) { _, which ->
        when (which) {
            0 -> doAsync(task = SaveAndExitAction(fragment, this))
            1 -> toggleFavorite(fragment)
            else -> if (fragment.sudokuBoardView.isMarkColorMode) fragment.showControlButtons() else fragment.showColorMarkButtons()
        }
    }.show()

    private fun toggleFavorite(fragment: GameFragment) = doAsync {
        val dao = database.getGameDao()
        // getGame loads the row and toggleFavorite flips it and saves it. The in-memory game then
        // takes the stored favourite and note.
        val game = dao.toggleFavorite(fragment.game.getGame(dao))
        fragment.game.updateProgress(game.favorite, game.note)
        // The toast tells whether the game is now a favourite.
        uiThread(FavoriteToastAction(game.favorite != null, this@MainActivityBase))
    }

    /** Waits while the finish message shows, then leaves the game. */
    fun sleepAndBack(fragment: GameFragment, scale: Double, unlock: Boolean) {
        doAsync {
            // The sleep runs on the background thread, so the UI keeps responding for
            // SLEEP_BEFORE_BACK milliseconds.
            Thread.sleep(SLEEP_BEFORE_BACK)
            uiThread(SleepAndBackLambda(this@MainActivityBase, fragment, unlock, scale))
        }
    }

    /** Stars for a finished game: 3 within the level's target time without hints, 2 within twice it, else 1. */
    fun getLevelForScore(level: String, seconds: Long, hints: Int): Int {
        // The target grows with the level, from 600 s for EASY to 1800 s for MASTER, and an
        // unknown level (index -1) gives 300 s. For MEDIUM the target is 900: 800 s without hints
        // gives 3 stars, 1500 s gives 2 and 2000 s gives 1. Any hint caps the result at 2.
        val target = TARGET_SECONDS * (LEVELS.indexOf(level) + 2)
        return when {
            hints == 0 && seconds <= target -> 3
            seconds <= 2 * target -> 2
            else -> 1
        }
    }

    /** First run: reads the bundled puzzle bank into the Game table, showing the progress. */
    fun populateData(progressBar: ProgressBar) {
        doAsync {
            // The import runs only when no game of types 1 to 4 exists, so once the table is
            // filled it is skipped.
            if (database.getGameDao().countByTypes(listOf(1, 2, 3, 4)) == 0) {
                uiThread { progressBar.visibility = View.VISIBLE }
                var total = 0
                // The file is read twice, first to count its lines for the progress total and then
                // to import them.
                assets.open(PUZZLE_FILE).reader().forEachLine { total++ }
                val buffer = mutableListOf<Game>()
                // ImportGameLineAction fills the buffer in chunks of IMPORT_CHUNK. The IntRef is a
                // counter it can change from line to line.
                assets.open(PUZZLE_FILE).reader().forEachLine(
                    ImportGameLineAction(PUZZLE_SEPARATOR, buffer, IMPORT_CHUNK, this@MainActivityBase, Ref.IntRef(), this, progressBar, total))
                // Games still in the buffer after the last line are inserted here.
                if (buffer.isNotEmpty()) database.getGameDao().insertAll(buffer)
            }
            // The bar is hidden whether or not an import ran.
            uiThread(HideProgressBarAction(progressBar))
        }
    }

    fun restorePlayingGame() {
        // Returns when the playing list is not in the current layout.
        val list = findViewById<RecyclerView>(R.id.playing_game_list) ?: return
        val adapter = PlayingGameAdapter(database.getGameDao(), ResumeGameClickListener(playingViewModel, this))
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The observer is tied to the activity's lifecycle.
        makePlayingViewModel(playingViewModel).pagedList.observe(this, adapter::submitList)
        val fragment = supportFragmentManager.findFragmentByTag(TAG_PLAYING) as? PlayingFragment ?: return
        fragment.setSpinnerListeners(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            /** The spinners' entries name PlayingGameViewModel's load methods: load<type>By<order>. */
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Both spinners are read on any selection. Type index 1 with order index 0, for
                // example, calls loadXByRecent. getMethod throws when no such public method
                // exists.
                val type = PLAYING_TYPES[findViewById<AdapterView<*>>(R.id.playing_game_type).selectedItemPosition]
                val order = PLAYING_ORDERS[findViewById<AdapterView<*>>(R.id.playing_game_order).selectedItemPosition]
                val viewModel = makePlayingViewModel(playingViewModel)
                // The old observer is removed before the load, so the adapter follows only the
                // newly loaded list.
                viewModel.pagedList.removeObservers(this@MainActivityBase)
                PlayingGameViewModel::class.java.getMethod("load${type}By$order").invoke(viewModel)
                viewModel.pagedList.observe(this@MainActivityBase, adapter::submitList)
            }
        })
    }

    fun openStatistics() = push(StatisticsFragment(), TAG_STATISTICS) {
        // Each child of the selector is a tab whose tag holds a type number. toInt throws on a tag
        // that is not numeric.
        findViewById<ViewGroup>(R.id.statistics_selector).forEach { tab ->
            tab.setOnClickListener { statisticsType = it.tag.toString().toInt(); restoreStatistics() }
        }
        onClick(R.id.button_clear_all_finished) {
            // lateinit lets the confirm callback refer to the dialog it belongs to.
            lateinit var dialog: Dialog
            // clearSeconds runs off the main thread, and HistoryClearedCallback gets the dialog
            // afterwards.
            dialog = DialogHelper.createAlertDialog(this, "", getString(R.string.statistics_clear_confirm), 0,
                R.style.DialogAnimation_BottomUp, getString(R.string.label_clear_all_finished), getString(android.R.string.cancel),
                { doAsync { database.getGameDao().clearSeconds(); uiThread(HistoryClearedCallback(this@MainActivityBase, dialog)) } },
                {}, true)
        }
        restoreStatistics()
    }

    /** Finished of total and min/avg/max time for each level of the chosen type. */
    fun restoreStatistics() {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_STATISTICS) as? StatisticsFragment ?: return
        // The filter is shown before the data arrives.
        fragment.selectFilter(statisticsType)
        doAsync {
            val dao = database.getGameDao()
            // Finished stats are keyed by level, so a level with games but none finished shows
            // zeros.
            val stats = dao.getLevelStatsList(statisticsType).associateBy { it.level }
            // Levels follow the LEVELS order. A level missing from LEVELS gets index -1 and sorts
            // first.
            val records = dao.getLevelCounts(statisticsType).sortedBy { LEVELS.indexOf(it.level) }.map { total ->
                val finished = stats[total.level]
                Statistics(LevelLocalizer.getLevelName(this@MainActivityBase, total.level), finished?.count ?: 0, total.count,
                    finished?.minSeconds ?: 0, finished?.avgSeconds ?: 0, finished?.maxSeconds ?: 0)
            }
            uiThread(RestoreStatisticsLambda(fragment, records))
        }
    }

    /** The techniques library, which a hint's "detail" also opens: one technique for each sample board, its name and text from resources. */
    internal val techniques by lazy {
        // getIdentifier returns 0 for a missing name, and getString(0) then throws
        // Resources.NotFoundException.
        SampleBoards.samples.map { (head, board, example) ->
            val (key, levels, tags) = head
            Technique(getString(resources.getIdentifier("technique_$key", "string", packageName)), levels, tags,
                getString(resources.getIdentifier("technique_${key}_text", "string", packageName)), board, techniqueLinks[key], example)
        }
    }

    private fun showTechniques() {
        // The view model is built lazily from the techniques list.
        TechniqueListSetup(this, findViewById(R.id.list_mysterious_reel), lazy {
            ViewModelProvider(TechniqueActivityStore(this)(), RestoreMysteriousReelTechniqueViewModelLambda(techniques)())
                .get(TechniqueViewModel::class.java)
        }, TechniqueListAdapter(TechniqueClickHandler(this)))(this)
    }

    fun showTechnique(technique: Technique) {
        val fragment = MysteriousReelDetailFragment(technique)
        // restore runs after the push, once the fragment's view is in place.
        push(fragment, TAG_TECHNIQUE_DETAIL) { fragment.restore(technique) }
    }

    fun showFavoriteGames() = push(FavoriteGameFragment(), TAG_FAVORITE) {
        val adapter = FavoriteGameAdapter(this, database.getGameDao())
        findViewById<RecyclerView>(R.id.favorite_game_list).apply { layoutManager = LinearLayoutManager(context) }.adapter = adapter
        // The favourites list is observed for the activity's lifecycle and fed into the adapter.
        ViewModelProvider(FavoriteGameStore(this)(), FavoriteGameFactory(this)()).get(FavoriteGameViewModel::class.java)
            .favoriteGames.observe(this, adapter::submitList)
    }

    fun resumeOrReplayFavoriteGame(favorite: FavoriteGame) {
        // The game loads off the main thread and opens under the favourite-detail tag, whose
        // parent is the favourites list.
        doAsync(task = ResumeOrReplayFavoriteGameLoadLambda(favorite, this, TAG_FAVORITE_DETAIL))
    }

    fun showHelp() {
        val fragment = HelpFragment()
        push(fragment, TAG_HELP) {
            HelpListSetup(this, fragment, lazy { ViewModelProvider(HelpActivityStore(this)(), HelpViewModelFactoryProvider()).get(HelpViewModel::class.java) },
                HelpAdapter(this))(this)
        }
    }

    fun showChangeLog() {
        // zip pairs versions with details by index and stops at the end of the shorter array.
        val logs = resources.getStringArray(R.array.change_log_versions).zip(resources.getStringArray(R.array.change_log_details), ::ChangeLog)
        AlertDialog.Builder(this).setView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ChangeLogAdapter(logs)
        }).show()
    }

    /** With no store here the billing client answers unavailable and the list stays empty. */
    fun openInAppPurchase() = push(InAppPurchaseFragment(), TAG_IAP) {
        // A ready client is reused. Otherwise a new connection is started, and
        // BillingRetryListener gets loadIapProducts to run afterwards.
        if (billingClient.isReady) loadIapProducts() else billingClient.startConnection(BillingRetryListener(::loadIapProducts, this))
    }

    private fun loadIapProducts() {
        // The ids in iapProduct form the query. showIapProducts switches to the UI thread by
        // itself.
        val params = SkuDetailsParams.newBuilder().setSkusList(iapProduct.map { it.first }).setType(BillingClient.SkuType.INAPP).build()
        billingClient.querySkuDetailsAsync(params, ::showIapProducts)
    }

    /** The store's answer: one row for each product it knows; a tap starts its purchase. */
    internal fun showIapProducts(result: BillingResult, details: List<SkuDetails>?) {
        // A product the store returns that is missing from iapProduct shows as not enabled.
        val enabled = iapProduct.toMap()
        runOnUiThread {
            // The list lookup is null-safe, so nothing happens when the purchase screen is no
            // longer shown.
            findViewById<ListView>(R.id.list_in_app_product)?.adapter = InAppProductAdapter(this, details.orEmpty().map { it to (enabled[it.sku] ?: false) }) {
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(it).build())
            }
        }
    }

    /** A bought product sets its preference key (remove ads, unlock killer). */
    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Only purchased entries count and pending ones are skipped. The result code is not read.
        purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            purchase.skus.mapNotNull { iapSku2PreferenceKey[it] }.forEach { prefs.putPairs(it to true) }
            // Purchases not yet acknowledged are acknowledged here, with an empty callback.
            if (!purchase.isAcknowledged) billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) {}
        }
        // The killer button's alpha is refreshed after every update.
        runOnUiThread { setupKillerSudokuButton() }
    }

    /** A chooser whose pick is reported to MyBroadcastReceiver. */
    fun shareApp() {
        // Counts each share tap, starting from 0.
        prefs.putPairs(getString(R.string.sp_total_share_count) to prefs.getInt(getString(R.string.sp_total_share_count), 0) + 1)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, MARKET_URL + packageName))
        // FLAG_MUTABLE lets the chooser add the chosen component to the broadcast.
        val chosen = PendingIntent.getBroadcast(this, 0, Intent(this, MyBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        startActivity(Intent.createChooser(send, getString(R.string.share_title), chosen.intentSender))
    }

    fun openMarket() = openPlayStore(this, packageName, getString(R.string.notification_open_market_fail))

    fun showBugReportDialog() {
        val dialog = DialogHelper.createLayoutDialog(this, R.style.DialogAnimation_BottomUp, "", R.layout.dialog_bug_report, { it.dismiss() })
        dialog.findViewById<View>(R.id.button_bug_report_send).setOnClickListener {
            // The mailto URI names no address, so the recipient is left for the user to fill in.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bug_report_subject, getString(R.string.app_name)))
                .putExtra(Intent.EXTRA_TEXT, dialog.findViewById<TextView>(R.id.bug_report_text).text.toString()))
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showRatingDialog(count: Int) {
        // The stored count becomes the count passed in plus 1, each time the dialog is shown.
        prefs.putPairs(getString(R.string.sp_show_rating_dialog_count) to count + 1)
        DialogHelper.createAlertDialog(this, "", getString(R.string.rating_dialog_message), 0, R.style.DialogAnimation_BottomUp,
            getString(R.string.rating_dialog_rate), getString(R.string.rating_dialog_later),
            { prefs.putPairs(getString(R.string.sp_already_rated) to true); openMarket() }, {}, true)
    }

    fun setKeepScreenOn(on: Boolean) =
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    /** Yes and no store the consent; remove-ad opens the store. Returns the consent now stored. */
    fun adConsentClicked(view: View): Boolean {
        // Remove-ad leaves the stored consent as it is. Yes stores true and any other button
        // stores false.
        if (view.id == R.id.consent_button_remove_ad) openInAppPurchase()
        else prefs.putPairs(getString(R.string.sp_ad_consent) to (view.id == R.id.consent_button_yes))
        // Reading back gives the resource default when nothing has been stored.
        return prefs.getBooleanOr(this, R.string.sp_ad_consent, R.bool.ad_consent_default)
    }

    /** The apply button carries the picked value in its tag (none when nothing was picked). */
    fun applyThemeChange(view: View) {
        (view.tag as? String)?.let { prefs.putPairs(getString(R.string.sp_theme) to it) }
    }

    fun applyKillerCageLineChange(view: View) {
        (view.tag as? String)?.let { prefs.putPairs(getString(R.string.sp_killer_cage_line_style) to it) }
    }

    /** Solver: the entered puzzle has one solution; its digits become givens and stepping starts. */
    fun showSingleSolution() {
        val fragment = FragmentOperation.getCurrentFragment(this) as? SolverFragment ?: return
        fragment.sudokuBoard.apply {
            // The board solves itself, and then SearchSolver's solution is stored. The !! throws
            // when no solution is found.
            board!!.solve(isX)
            solution = SearchSolver.solve(board!!.boardString)!!
            // Undo history is cleared so that stepping cannot undo back into the entered puzzle.
            undoStack.clear()
            invalidate()
        }
        fragment.setInputMode(false)
    }

    fun switchToMode1() {
        // Does nothing when no game is in front. Otherwise mode 1 is set on the board and its
        // toggle, and the board is redrawn.
        val fragment = currentGame() ?: return
        fragment.sudokuBoardView.isMode1 = true
        fragment.gameSelectionModeButton.isChecked = true
        fragment.sudokuBoardView.invalidate()
    }

    companion object {
        /** The bundled puzzle bank: one game a line, grid, type and level. */
        const val PUZZLE_FILE = "puzzles.csv"
        const val PUZZLE_SEPARATOR = ","
        /**
         * The index order must match the entries of the type spinner.
         */
        private val PLAYING_TYPES = listOf("Normal", "X", "Killer", "Jigsaw")
        /**
         * The index order must match the entries of the order spinner.
         */
        private val PLAYING_ORDERS = listOf("Recent", "DateAsc", "DateDesc", "LevelAsc", "LevelDesc")
        /**
         * The list order gives each level's rank for the star targets and the statistics order.
         */
        val LEVELS = listOf("EASY", "MEDIUM", "DIFFICULT", "ADVANCED", "MASTER")
        /**
         * The import batches games in groups of this size for ImportGameLineAction.
         */
        private const val IMPORT_CHUNK = 500
        private const val SLEEP_BEFORE_BACK = 1500L
        /**
         * The seconds added per level step in getLevelForScore.
         */
        private const val TARGET_SECONDS = 300L
        /**
         * shareApp appends the package name to this prefix in the share text.
         */
        private const val MARKET_URL = "https://play.google.com/store/apps/details?id="
        /**
         * The bundle key for the saved tag stack.
         */
        private const val STATE_TAGS = "tag stack"
        private const val TAG_HOME = "home"
        private const val TAG_PLAYING = "playing games"
        private const val TAG_FAVORITE = "favorite games"
        private const val TAG_FAVORITE_DETAIL = "favorite game detail"
        private const val TAG_SOLVER = "solver"
        private const val TAG_SETTINGS = "settings"
        private const val TAG_TECHNIQUES = "techniques"
        private const val TAG_TECHNIQUE_DETAIL = "technique detail"
        private const val TAG_STATISTICS = "statistics"
        private const val TAG_HELP = "help"
        private const val TAG_IAP = "in app purchase"

        /**
         * Forces the Lazy, which creates the view model on the first call.
         */
        fun makePlayingViewModel(viewModel: Lazy<PlayingGameViewModel>): PlayingGameViewModel = viewModel.value
    }
}

/**
 * The step must be non-null, because the !! throws otherwise.
 */
internal fun hideProgressAndShowStep(bar: ProgressBar, fragment: SolverFragment, res: Pair<Map<String, String>, StepStrategy?>,
                                     base: MainActivityBase, view: SudokuBoardView, activity: MainActivityBase) =
    SolverNextStepHideAndShowLambda(bar, fragment, res.first to res.second!!, base, view)(activity)

/**
 * Hides the bar and redraws the board through SolverNextStepRedrawLambda.
 */
internal fun hideProgressAndRedraw(bar: ProgressBar, view: SudokuBoardView, activity: MainActivityBase) =
    SolverNextStepRedrawLambda(bar, view)(activity)
