/*
 * Builds the Currency factory from the container's UserRepository and TickersRepository, resolved
 * in that order.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CurrencyFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.CurrencyFactory {
  override operator fun invoke(it: NoArgSimpleBindingKodein<*>): ViewModelsFactory.CurrencyFactory {
    // Both lookups pass a null tag, so each one resolves the untagged binding for its type.
    return ViewModelsFactory.CurrencyFactory(it.dkodein.Instance(TT(CurrencyFactoryUserRepositoryRef()), null), it.dkodein.Instance(TT(CurrencyFactoryTickersRepositoryRef()), null))
  }

}
