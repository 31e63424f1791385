/*
 * Splash-screen view model that passes startup requests to UserRepository and TickersRepository
 * inside Coroutines.main blocks. The caller's request id and networkListener travel with each
 * call, so results come back through that listener. getToken just returns the repository's
 * LiveData.
 */
package co.alrarix.sahmi.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.utils.Coroutines

class SplashViewModel(private val repository: UserRepository,
                      private val repoTickers: TickersRepository) : ViewModel() {

    /**
     * Must be set before the get calls; otherwise null is passed on to the repository.
     */
    var networkListener: NetworkListener? = null

    fun getConfigRemote(reqID: Int) {
        Coroutines.main {
            repository.getConfig(reqID, networkListener)
        }
    }

    fun getFavorites(reqID: Int) {
        Coroutines.main {
            // Tickers are fetched first, then favorites, in the same block.
            repoTickers.fetchTickers()
            repository.getFavoritesRemote(reqID, networkListener)
        }
    }

    fun getProvincesAndCities() {
        Coroutines.main {
            // Uses -1 as the request id and passes no listener.
            repository.getProvincesAndCities(-1)
        }
    }

    fun getToken() : LiveData<String> {
        return repository.getToken()
    }
}
