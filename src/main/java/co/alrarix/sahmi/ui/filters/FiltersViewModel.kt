/*
 * Backs the filter screen with ticker results, favorite symbols, config and a showcase flag, each
 * read from the two repositories on every access. Filter queries go to the tickers repository
 * inside Coroutines.main along with the shared networkListener. Favorite toggling and the showcase
 * checks are direct synchronous calls to the user repository.
 */
package co.alrarix.sahmi.ui.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.utils.Coroutines

class FiltersViewModel(
    private val userRepo: UserRepository,
    private val repository: TickersRepository
) : ViewModel() {

    var networkListener: NetworkListener? = null

    val tickers: LiveData<Tickers>
        get() = repository.tickers

    val favorites: LiveData<ArrayList<String>>
        get() = userRepo.favorites

    val config: LiveData<Config>
        get() = userRepo.config

    val showFilterSavedShowCase: Boolean
        get() = userRepo.getShowFilterSavedShowCase()

    /**
     * If the caller passes no filters, an empty array is sent, and reqId is forwarded unchanged.
     */
    fun getFilters(reqId:Int, filters: Array<String> = arrayOf()) {
        Coroutines.main { repository.getFilters(filters, reqId,networkListener) }
    }

    fun handleFavorites(ticker: TickerDetails.Ticker) {
        userRepo.handleFavorites(ticker)
    }

    fun canShowFilterShowCase() : Boolean{
        return userRepo.canShowFilterShowCase()
    }

}
