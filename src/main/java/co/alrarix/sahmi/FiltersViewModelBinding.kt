/*
 * Builds a FiltersViewModel by resolving the user and tickers repositories from Kodein at call
 * time. It passes them by position, user repository first, to the view model's constructor.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.filters.FiltersViewModel
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object FiltersViewModelBinding : (NoArgBindingKodein<*>) -> FiltersViewModel {
    override fun invoke(kodein: NoArgBindingKodein<*>): FiltersViewModel {
        val repository: UserRepository = kodein.instance()
        val tickersRepository: TickersRepository = kodein.instance()
        return FiltersViewModel(repository, tickersRepository)
    }
}
