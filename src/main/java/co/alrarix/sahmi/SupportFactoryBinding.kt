/*
 * Supplies the SupportFactory from ViewModelsFactory using only the user repository, resolved from
 * Kodein. The function holds no state, so all its inputs come from the container on each call.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object SupportFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.SupportFactory {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ViewModelsFactory.SupportFactory {
        val repository: UserRepository = kodein.instance()
        return ViewModelsFactory.SupportFactory(repository)
    }
}
