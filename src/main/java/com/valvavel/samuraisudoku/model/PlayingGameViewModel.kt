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

/**
 * Every load method replaces pagedList with a new LiveData. Observers of the old instance get no
 * further updates, so callers must observe pagedList again after a load.
 */
class PlayingGameViewModel(application: Application) : AndroidViewModel(application) {

    private val gameDao: PlayingGameDao = AppDatabase.getDatabase(application).getPlayingGameDao()

    /**
     * Default list: type 1, newest first by date, in pages of 10 rows.
     */
    var pagedList: LiveData<PagedList<ResumeGame>> = gameDao.getGamesByTypeSortedByDate(1, false).toLiveData(pageSize = 10)

    /* DATE */
    @Keep
    fun loadNormalByDateAsc() {
        // Type ids used here: 1 Normal, 2 X, 3 Killer, 4 Jigsaw. The boolean is true for the Asc
        // variants.
        pagedList = gameDao.getGamesByTypeSortedByDate(1, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadNormalByDateDesc() {
        pagedList = gameDao.getGamesByTypeSortedByDate(1, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByDateAsc() {
        pagedList = gameDao.getGamesByTypeSortedByDate(2, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByDateDesc() {
        pagedList = gameDao.getGamesByTypeSortedByDate(2, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByDateAsc() {
        pagedList = gameDao.getGamesByTypeSortedByDate(3, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByDateDesc() {
        pagedList = gameDao.getGamesByTypeSortedByDate(3, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByDateAsc() {
        pagedList = gameDao.getGamesByTypeSortedByDate(4, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByDateDesc() {
        pagedList = gameDao.getGamesByTypeSortedByDate(4, false).toLiveData(pageSize = 10)
    }

    /* LEVEL */
    @Keep
    fun loadNormalByLevelAsc() {
        pagedList = gameDao.getGamesByTypeSortedByLevel(1, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadNormalByLevelDesc() {
        pagedList = gameDao.getGamesByTypeSortedByLevel(1, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByLevelAsc() {
        pagedList = gameDao.getGamesByTypeSortedByLevel(2, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByLevelDesc() {
        pagedList = gameDao.getGamesByTypeSortedByLevel(2, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByLevelAsc() {
        pagedList = gameDao.getGamesByTypeSortedByLevel(3, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByLevelDesc() {
        pagedList = gameDao.getGamesByTypeSortedByLevel(3, false).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByLevelAsc() {
        pagedList = gameDao.getGamesByTypeSortedByLevel(4, true).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByLevelDesc() {
        pagedList = gameDao.getGamesByTypeSortedByLevel(4, false).toLiveData(pageSize = 10)
    }

    /* RECENT */
    @Keep
    fun loadNormalByRecent() {
        // Recent order takes no direction flag.
        pagedList = gameDao.getGamesByTypeSortedByLastModify(1).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadXByRecent() {
        pagedList = gameDao.getGamesByTypeSortedByLastModify(2).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadKillerByRecent() {
        pagedList = gameDao.getGamesByTypeSortedByLastModify(3).toLiveData(pageSize = 10)
    }

    @Keep
    fun loadJigsawByRecent() {
        pagedList = gameDao.getGamesByTypeSortedByLastModify(4).toLiveData(pageSize = 10)
    }

    companion object
}
