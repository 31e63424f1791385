/*
 * Supplies the MessagesFactory from ViewModelsFactory, which needs only the user repository. That
 * single dependency is resolved from Kodein by the declared type of the local variable.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object MessagesFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.MessagesFactory {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ViewModelsFactory.MessagesFactory {
        val repository: UserRepository = kodein.instance()
        return ViewModelsFactory.MessagesFactory(repository)
    }
}
