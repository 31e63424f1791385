/*
 * Supplies the FiltersFactory from ViewModelsFactory. Both repositories are looked up in Kodein by
 * type, so a missing binding for either one makes resolution fail when this function runs, not
 * when it is registered.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object FiltersFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.FiltersFactory {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ViewModelsFactory.FiltersFactory {
        val repository: UserRepository = kodein.instance()
        val tickersRepository: TickersRepository = kodein.instance()
        return ViewModelsFactory.FiltersFactory(repository, tickersRepository)
    }
}
