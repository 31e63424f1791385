/*
 * Builds a StockInfoViewModel from the user and tickers repositories resolved through the Kodein
 * binding context. Each invocation resolves the repositories again and returns a newly constructed
 * view model.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object StockInfoViewModelBinding : (NoArgBindingKodein<*>) -> StockInfoViewModel {
    override fun invoke(kodein: NoArgBindingKodein<*>): StockInfoViewModel {
        val repository: UserRepository = kodein.instance()
        val tickersRepository: TickersRepository = kodein.instance()
        return StockInfoViewModel(repository, tickersRepository)
    }
}
