/*
 * Supplies the StockInfoFactory from ViewModelsFactory by resolving the user and tickers
 * repositories from Kodein and passing them to its constructor. Because it is an object, one
 * stateless instance serves every call.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object StockInfoFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.StockInfoFactory {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ViewModelsFactory.StockInfoFactory {
        val repository: UserRepository = kodein.instance()
        val tickersRepository: TickersRepository = kodein.instance()
        return ViewModelsFactory.StockInfoFactory(repository, tickersRepository)
    }
}
