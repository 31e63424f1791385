/*
 * Exposes the user repository's config to a filter dialog and forwards deleting and creating
 * favorite lists to that repository. Both actions run the repository call inside Coroutines.main
 * and pass along the caller's request id and the current networkListener.
 */
package co.alrarix.sahmi.ui.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.utils.Coroutines

class FilterDialogViewModel(private val repository: UserRepository): ViewModel() {

    /**
     * Passed unchanged into every repository call and stays null until a caller assigns it.
     */
    var networkListener: NetworkListener? = null

    val config: LiveData<Config>
        get() = repository.config

    fun deleteFavorite(id: Int, reqId: Int){
        Coroutines.main { repository.deleteFavorite(id, reqId, networkListener) }
    }

    fun createFavList(name: String, ids: ArrayList<Int>, reqId: Int){
        Coroutines.main { repository.createFavList(name,ids, reqId ,networkListener) }
    }

}
