/*
 * Serves the home screen by exposing ticker and config data and forwarding user actions to two
 * repositories. Both LiveData getters read the repository property on each access, so observers
 * see whatever those repositories publish. Network operations launch through Coroutines.main and
 * hand the repository the current networkListener plus a caller-chosen reqId, so results arrive
 * through that listener rather than as return values. Only logout runs through Coroutines.io.
 */
package co.alrarix.sahmi.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.utils.Coroutines

class HomeViewModel(
    private val repository: UserRepository,
    private val repoTickers: TickersRepository
) : ViewModel() {

    /**
     * Read when each request launches, so set it before calling any request method; if it is still
     * null, the repository receives null.
     */
    var networkListener: NetworkListener? = null

    val tickers: LiveData<Tickers> get() = repoTickers.tickers

    fun logoutUser() {
        Coroutines.io  {
            repository.logout(-1)
        }
    }

    fun submitFirebaseToken(id: String?, token: String?, reqId: Int){
        Coroutines.main {
            // A null id or token becomes an empty string before it reaches the repository.
            repository.submitFirebaseToken(id ?: "", token ?: "", reqId, networkListener)
        }
    }

    fun inviteFriend(reqId: Int,  mobileNumber: String){
        Coroutines.main {
            repository.inviteUser(mobileNumber,reqId, networkListener)
        }
    }

    val config: LiveData<Config> get() = repository.config

    fun resetShowCases() {
        // Runs directly on the caller's thread, without a coroutine.
        repository.invalidateShowCases()
    }


    fun getPage(pageId: Int, reqId: Int) {
        Coroutines.main {
            repository.getPage(pageId, reqId, networkListener)
        }
    }

    fun getAlerts( reqId:Int) {
        Coroutines.main {
            repository.getAlerts( reqId, networkListener)
        }
    }

    fun setInitialRelease(isChecked: Int, reqId: Int) {
        Coroutines.main {
            repository.setInitialRelease(isChecked, reqId, networkListener)
        }
    }

    fun deleteAlert(alertId: Int, reqId: Int) {
        Coroutines.main {
            repository.deleteAlert(alertId, reqId, networkListener)
        }
    }

    fun setAlert(tickerId: Int, query: String, reqId: Int) {
        Coroutines.main {
            repository.setAlert(tickerId, query, reqId, networkListener)
        }
    }

    fun updateAlert(alertId: Int, tickerId: Int, query: String, isActive: Boolean, reqId: Int) {
        Coroutines.main {
            repository.updateAlert(alertId, tickerId, query, isActive, reqId, networkListener)
        }
    }
}
