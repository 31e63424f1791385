/*
 * Passes the terms screen's calls to UserRepository: reading and saving acceptance, fetching the
 * terms text and logging out. Remote results go to whichever networkListener is set when
 * getRemoteTerms runs.
 */
package co.alrarix.sahmi.ui.terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.utils.Coroutines

class TermsViewModel (private val repository: UserRepository) : ViewModel(){
    var networkListener: NetworkListener?=null

    /**
     * The repository's getTerms is called again on every read of this property.
     */
    val terms :LiveData<Boolean> get() = repository.getTerms()

    fun saveTerms(){
        repository.saveTerms(true)
    }
    fun logoutUser(){
        Coroutines.io {
            repository.logout(-1)
        }


    }

    val config:LiveData<Config> get() = repository.config
    fun getRemoteTerms(reqID:Int){
        Coroutines.main {
            // The current listener is read inside the coroutine, so it must be assigned before
            // this call.
            repository.getRemoteTerms(reqID,networkListener)
        }

    }

}
