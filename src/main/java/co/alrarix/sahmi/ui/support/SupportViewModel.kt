/*
 * Exposes the repository's configuration to the support screen as LiveData, alongside a network
 * listener the screen may assign.
 */
package co.alrarix.sahmi.ui.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config

class SupportViewModel(private val repository: UserRepository) : ViewModel() {
    var networkListener: NetworkListener?=null
    val config:LiveData<Config> get() = repository.config
}
