/*
 * Holds the state for the analysis screen by exposing LiveData from the user and tickers
 * repositories and passing user actions on to them. The UI sets networkListener, and getAnalyse
 * hands its current value to the repository with the caller's request id, so the listener must be
 * set before the request.
 */
package co.alrarix.sahmi.ui.analyse

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.utils.Coroutines

import java.util.ArrayList

class AnalyseViewModel(
    private val userRepo: UserRepository,
    private val repository: TickersRepository
) : ViewModel() {

    var networkListener: NetworkListener? = null

    fun getTickers(): LiveData<Tickers> = repository.tickers

    fun getFavorites(): LiveData<ArrayList<String>> = userRepo.favorites

    fun getConfig(): LiveData<Config> = userRepo.config

    /**
     * The listener is read when the Coroutines.main block runs, so a listener that was replaced or
     * cleared before then is not the one the repository receives.
     */
    fun getAnalyse(reqId: Int) {
        Coroutines.main {
            repository.getAnalyse(reqId, networkListener)
        }
    }

    fun handleFavorites(ticker: TickerDetails.Ticker) {
        userRepo.handleFavorites(ticker)
    }

}
