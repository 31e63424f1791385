/*
 * Builds a ViewModelsFactory.AuthFactory, handing it the UserRepository that Kodein resolves by
 * its full type with no tag.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AuthFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.AuthFactory {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ViewModelsFactory.AuthFactory {
        return ViewModelsFactory.AuthFactory(receiver.dkodein.Instance(TT(AuthFactoryUserRepositoryRef()), null))
    }
}
