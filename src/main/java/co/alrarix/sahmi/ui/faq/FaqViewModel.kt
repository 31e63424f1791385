/*
 * Forwards category and post requests from the FAQ screen to UserRepository, launching each
 * through Coroutines.main. Results arrive through networkListener with the caller's request id
 * rather than as return values. The listener must be set first, or the calls get null.
 */
package co.alrarix.sahmi.ui.faq

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.utils.Coroutines

class FaqViewModel(
    private val userRepo: UserRepository
) : ViewModel() {
    var networkListener : NetworkListener? = null

    /**
     * Exposes the repository's config LiveData unchanged.
     */
    fun getConfig(): LiveData<Config> = userRepo.config

    fun getCategories(reqId : Int) {
        Coroutines.main {
            userRepo.getCategories(reqId, networkListener)
        }
    }

    fun getPosts(catId : Int, reqId : Int) {
        Coroutines.main {
            userRepo.getPosts(catId, reqId, networkListener)
        }
    }
}
