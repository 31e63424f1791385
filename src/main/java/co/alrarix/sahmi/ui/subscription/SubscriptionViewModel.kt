/*
 * Exposes repository LiveData for tickers and app config and starts payment requests. payment runs
 * repository.payment inside Coroutines.main, passing the plan id, the caller's request id and the
 * current networkListener.
 */
package co.alrarix.sahmi.ui.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.utils.Coroutines

class SubscriptionViewModel(
    private val repository: UserRepository,
    private val repoTickers: TickersRepository
) : ViewModel() {
    /**
     * Set by the fragment so that repository calls report start, success and failure back to it.
     */
    var networkListener: NetworkListener? = null

    fun getTickers(): LiveData<Tickers> = repoTickers.tickers

    fun getConfig(): LiveData<Config> = repository.config

    fun payment(subscriptionId: Int, reqId: Int) {
        Coroutines.main {
            repository.payment(subscriptionId, reqId, networkListener)
        }
    }

}
