/*
 * Gives dialogs the user config and passes alert updates on to UserRepository, along with whatever
 * NetworkListener the hosting screen has set.
 */
package co.alrarix.sahmi.ui.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.utils.Coroutines

class DialogsViewModel(
    private val userRepo: UserRepository,
    private val repository: TickersRepository
) : ViewModel() {
    /**
     * Set by the hosting dialog. Its value at the time of the call is the one handed to the
     * repository.
     */
    var networkListener: NetworkListener? = null

    // Config
    fun getConfig(): LiveData<Config> = userRepo.config

    // Update alert
    fun updateAlert(
        alertId: Int,
        tickerId: Int,
        query: String,
        isActive: Boolean,
        reqId: Int
    ) {
        // The repository call is wrapped in Coroutines.main. reqId goes with it so the listener
        // can match its callbacks.
        Coroutines.main {
            userRepo.updateAlert(
                alertId,
                tickerId,
                query,
                isActive,
                reqId,
                networkListener
            )
        }
    }

}
