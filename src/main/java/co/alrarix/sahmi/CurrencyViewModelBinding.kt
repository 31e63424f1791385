/*
 * Creates a CurrencyViewModel by resolving the untagged UserRepository and TickersRepository
 * bindings from Kodein and passing them positionally to its constructor.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.currency.CurrencyViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object CurrencyViewModelBinding : (NoArgBindingKodein<*>) -> CurrencyViewModel {
  override operator fun invoke(it: NoArgBindingKodein<*>): CurrencyViewModel {
    return CurrencyViewModel(it.dkodein.Instance(TT(CurrencyViewModelUserRepositoryRef()), null), it.dkodein.Instance(TT(CurrencyViewModelTickersRepositoryRef()), null))
  }

}
