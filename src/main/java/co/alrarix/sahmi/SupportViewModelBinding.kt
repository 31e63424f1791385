/*
 * Creates a SupportViewModel that wraps the user repository resolved from the Kodein binding
 * context passed in when the binding is invoked.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.support.SupportViewModel
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object SupportViewModelBinding : (NoArgBindingKodein<*>) -> SupportViewModel {
    override fun invoke(kodein: NoArgBindingKodein<*>): SupportViewModel {
        val repository: UserRepository = kodein.instance()
        return SupportViewModel(repository)
    }
}
