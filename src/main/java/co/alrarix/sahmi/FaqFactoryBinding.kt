/*
 * Constructs ViewModelsFactory.FaqFactory with a UserRepository that Kodein resolves from the
 * container each time invoke runs.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object FaqFactoryBinding : Function1<NoArgSimpleBindingKodein<Any?>, ViewModelsFactory.FaqFactory> {
  override operator fun invoke(it: NoArgSimpleBindingKodein<Any?>): ViewModelsFactory.FaqFactory =  ViewModelsFactory
        .FaqFactory(
            userRepository = it.dkodein.Instance(TT(FaqFactoryUserRepositoryRef())) 
        )
}
