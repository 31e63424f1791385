/*
 * Builds the Comments factory from a UserRepository and a TickersRepository pulled from the Kodein
 * container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CommentsFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.CommentsFactory {
  override operator fun invoke(it: NoArgSimpleBindingKodein<*>): ViewModelsFactory.CommentsFactory {
    // The null tag makes each lookup use the untagged binding, and the arguments follow the
    // constructor's parameter order.
    return ViewModelsFactory.CommentsFactory(it.dkodein.Instance(TT(CommentsFactoryUserRepositoryRef()), null), it.dkodein.Instance(TT(CommentsFactoryTickersRepositoryRef()), null))
  }

}
