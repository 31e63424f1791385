/*
 * Supplies the DialogsFactory from ViewModelsFactory by resolving the user and tickers
 * repositories by their declared types from Kodein. The explicit local types tell the generic
 * instance() call which binding to fetch.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object DialogsFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.DialogsFactory {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ViewModelsFactory.DialogsFactory {
        val repository: UserRepository = kodein.instance()
        val tickersRepository: TickersRepository = kodein.instance()
        return ViewModelsFactory.DialogsFactory(repository, tickersRepository)
    }
}
