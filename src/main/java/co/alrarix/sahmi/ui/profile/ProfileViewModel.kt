/*
 * Exposes the repository's config and province as LiveData and runs profile and avatar updates
 * inside Coroutines.main, passing the networkListener field into each repository call, so callers
 * should set it first.
 */
package co.alrarix.sahmi.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.Province
import co.alrarix.sahmi.utils.Coroutines

import java.io.File

class ProfileViewModel(private val repository:UserRepository):ViewModel()  {
    val config: LiveData<Config> get() = repository.config
    /**
     * A getter, so each read calls repository.getProvince() anew instead of keeping one result.
     */
    val province: LiveData<Province> get() = repository.getProvince()

    var networkListener: NetworkListener? = null

    fun updateProfile(reqID:Int,first_name: String, last_name: String, email: String, job: String, city: String, nickName: String) {
        Coroutines.main {
            // The repository takes reqID after the profile fields, not first as this method does.
            repository.updateProfile(first_name,last_name,email,job,city,nickName, reqID ,networkListener)
        }
    }

    fun updateAvatar(file: File,requestId :Int){
        Coroutines.main {
            val res =   repository.updateImageProfile(file, networkListener, requestId )
            // A null result from updateImageProfile skips the reload; the reload uses -1 as its
            // request id.
            if(res!=null){
               // reload the user after a successful avatar upload
               repository.getUser(-1, networkListener)
            }
        }


    }

}
