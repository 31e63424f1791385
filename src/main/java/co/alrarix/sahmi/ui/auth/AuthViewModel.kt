/*
 * Forwards the login code and token requests to the user repository, each launched inside
 * Coroutines.main, and passes along whatever network listener is currently set so results reach
 * that screen.
 */
package co.alrarix.sahmi.ui.auth

import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.utils.Coroutines

class AuthViewModel(
    private val repository: UserRepository
) : ViewModel() {

    /**
     * Read at every call, so it must be set before requesting; if unset, null is handed on.
     */
    var networkListener: NetworkListener? = null

    fun getLoginCode(
        reqID: Int,
        phoneNumber: String
    ) {
        Coroutines.main {
            repository.getLoginCode(reqID, phoneNumber, networkListener)
        }
    }

    fun getLoginToken(
        reqID: Int,
        phoneNumber: String,
        code: String
    ) {
        Coroutines.main {
            repository.getLoginToken(reqID, phoneNumber, code, networkListener)
        }
    }

    fun clearAllCache() {
        repository.clearAllData()
    }
}
