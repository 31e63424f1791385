/*
 * Holds the state of the top-tickers screen. tickers, favorites and config read the repositories'
 * LiveData on each access, so the screen sees whatever the repositories publish. getTopsRemote
 * starts a main-dispatcher coroutine that asks TickersRepository for a list, whose results arrive
 * through tickers. The networkListener, which the screen sets, is passed along with the request.
 */
package co.alrarix.sahmi.ui.tops

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.utils.Coroutines

class TopsViewModel(
    private val userRepository: UserRepository,
    private val tickersRepository: TickersRepository
) : ViewModel() {

    var networkListener: NetworkListener? = null

    val tickers: LiveData<Tickers>
        get() = tickersRepository.tickers

    val favorites: LiveData<ArrayList<String>>
        get() = userRepository.favorites

    val config: LiveData<Config>
        get() = userRepository.config

    fun getTopsRemote(type: String, reqId: Int) {
        Coroutines.main {
            tickersRepository.getTops(type, reqId, networkListener)
        }
    }

    fun handleFavorites(ticker: TickerDetails.Ticker) {
        userRepository.handleFavorites(ticker)
    }
}
