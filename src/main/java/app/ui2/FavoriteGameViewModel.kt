/*
 * Exposes the favorite games from the app database as paged LiveData, loading ten rows per page;
 * the DAO is fetched once, when the view model is built.
 */
package app.ui2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.valvavel.samuraisudoku.database.AppDatabase
import com.valvavel.samuraisudoku.database.FavoriteGame
import app.database.playinggame.GameDao

class FavoriteGameViewModel(application: Application) : AndroidViewModel(application) {
    val favoriteGameDao: GameDao = AppDatabase.getDatabase(application).getGameDao()
    /**
     * Only this class can replace the list; observers keep watching this LiveData.
     */
    var favoriteGames: LiveData<PagedList<FavoriteGame>> = favoriteGameDao.getFavoriteGames().toLiveData(pageSize = 10)
        private set

    companion object
}
