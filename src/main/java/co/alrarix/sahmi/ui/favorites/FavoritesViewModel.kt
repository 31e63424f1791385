/*
 * Backs the favorites screen by exposing ticker and favorite lists from two repositories as
 * LiveData and starting their refresh. getFavorites fetches tickers and then remote favorites, in
 * that order.
 */
package co.alrarix.sahmi.ui.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.utils.Coroutines

class FavoritesViewModel(

    private val userRepo: UserRepository,
    private val repository: TickersRepository

) : ViewModel() {

    /**
     * Set by the view before getFavorites is called, and passed on, possibly null, to the remote
     * favorites call.
     */
    var networkListener: NetworkListener? = null

    val tickers: LiveData<Tickers>
        get() = repository.tickers

    val favorites: LiveData<ArrayList<String>>
        get() = userRepo.favorites

    fun handleFavorites(ticker: TickerDetails.Ticker) {
        userRepo.handleFavorites(ticker)
    }

    fun getFavorites(reqID: Int) {
        Coroutines.main {
            repository.fetchTickers()
            userRepo.getFavoritesRemote(reqID, networkListener)
        }
    }
}
