/*
 * Starts the remote currency request on the main coroutine through the user repository, passing
 * the request id and whichever network listener the owning screen has set beforehand.
 */
package co.alrarix.sahmi.ui.currency

import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.utils.Coroutines

class CurrencyViewModel(
        private val userRepo: UserRepository,
        private val repository: TickersRepository,
) :ViewModel(){
    var networkListener: NetworkListener? = null

    fun getCurrencyRemote(reqId:Int){
        Coroutines.main { userRepo.getCurrency(reqId,networkListener) }
    }


}
