/*
 * Supplies the paged list of saved games that the list screen shows, reading them through the
 * PlayingGameDao of AppDatabase. Each load method replaces pagedList with new LiveData for one
 * game type, passed as 1 to 4, and one order: by date, by level or by last change, in pages of 10
 * items. Because pagedList is a var that gets reassigned, observers of the old LiveData do not see
 * the new one, so a caller has to read pagedList again and observe it after each load call. @Keep
 * stops code shrinking from removing or renaming the load methods.
 */
package com.valvavel.samuraisudoku.model

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.valvavel.samuraisudoku.database.AppDatabase
import com.valvavel.samuraisudoku.database.ResumeGame
import app.database.playinggame.PlayingGameDao

class PlayingGameViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The DAO is taken from the database built from the application, not from an activity context.
     */
    private val playingGameDao: PlayingGameDao = AppDatabase.getDatabase(application).getPlayingGameDao()

    /**
     * Before any load call, the list holds type 1 with false as the order flag, the same as
     * loadNormalByDateDesc.
     */
    var pagedList: LiveData<PagedList<ResumeGame>> = playingGameDao.getGamesByTypeSortedByDate(1, false).toLiveData(pageSize = 10)

    /* DATE */
    @Keep
    fun loadNormalByDateAsc() {
        // In the method names, true goes with ascending and false with descending; the type number
        // is 1 for Normal, 2 for X, 3 for Killer and 4 for Jigsaw.
        pagedList = playingGameDao.getGamesByTypeSortedByDate(1, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadNormalByDateDesc() {
        pagedList = playingGameDao.getGamesByTypeSortedByDate(1, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByDateAsc() {
        pagedList = playingGameDao.getGamesByTypeSortedByDate(2, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByDateDesc() {
        pagedList = playingGameDao.getGamesByTypeSortedByDate(2, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByDateAsc() {
        pagedList = playingGameDao.getGamesByTypeSortedByDate(3, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByDateDesc() {
        pagedList = playingGameDao.getGamesByTypeSortedByDate(3, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByDateAsc() {
        pagedList = playingGameDao.getGamesByTypeSortedByDate(4, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByDateDesc() {
        pagedList = playingGameDao.getGamesByTypeSortedByDate(4, false).toLiveData(pageSize = 10)
    }

    /* LEVEL */
    @Keep
    fun loadNormalByLevelAsc() {
        // These calls take the same type number and order flag as the date loads, but sort by
        // level.
        pagedList = playingGameDao.getGamesByTypeSortedByLevel(1, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadNormalByLevelDesc() {
        pagedList = playingGameDao.getGamesByTypeSortedByLevel(1, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByLevelAsc() {
        pagedList = playingGameDao.getGamesByTypeSortedByLevel(2, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByLevelDesc() {
        pagedList = playingGameDao.getGamesByTypeSortedByLevel(2, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByLevelAsc() {
        pagedList = playingGameDao.getGamesByTypeSortedByLevel(3, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByLevelDesc() {
        pagedList = playingGameDao.getGamesByTypeSortedByLevel(3, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByLevelAsc() {
        pagedList = playingGameDao.getGamesByTypeSortedByLevel(4, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByLevelDesc() {
        pagedList = playingGameDao.getGamesByTypeSortedByLevel(4, false).toLiveData(pageSize = 10)
    }

    /* RECENT */
    @Keep
    fun loadNormalByRecent() {
        // The last-change query takes only the type and has no order flag, so each type has a
        // single recent method.
        pagedList = playingGameDao.getGamesByTypeSortedByLastModify(1).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByRecent() {
        pagedList = playingGameDao.getGamesByTypeSortedByLastModify(2).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByRecent() {
        pagedList = playingGameDao.getGamesByTypeSortedByLastModify(3).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByRecent() {
        pagedList = playingGameDao.getGamesByTypeSortedByLastModify(4).toLiveData(pageSize = 10)
    }

    companion object
}
