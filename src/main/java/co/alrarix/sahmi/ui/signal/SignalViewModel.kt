/*
 * Exposes tickers, favorites and config as LiveData read from two repositories, and forwards
 * signal fetches and favorite toggles to them. Signal fetches run inside Coroutines.main and take
 * the networkListener field, so it should be set before calling.
 */
package co.alrarix.sahmi.ui.signal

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

class SignalViewModel(private val userRepo: UserRepository,private val repository: TickersRepository) : ViewModel(){
    val tickers: LiveData<Tickers> get() = repository.tickers
    val favorites: LiveData<ArrayList<String>> get() = userRepo.favorites
    val config: LiveData<Config> get() = userRepo.config

    var networkListener: NetworkListener? = null

    /**
     * A null date is passed through to getSignal unchanged.
     */
    fun getSignalRemote(date:String?,reqId:Int){
        Coroutines.main {
            repository.getSignal(date,reqId ,networkListener)
        }
    }
    /**
     * Unlike getSignalRemote, this runs directly on the calling thread and passes no
     * networkListener.
     */
    fun handleFavorites(ticker: TickerDetails.Ticker){
            userRepo.handleFavorites(ticker)

    }
}
