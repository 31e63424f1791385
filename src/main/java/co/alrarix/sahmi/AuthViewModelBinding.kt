/*
 * Creates an AuthViewModel whose single argument is the untagged UserRepository that the Kodein
 * container returns on each invoke.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.auth.AuthViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object AuthViewModelBinding : (NoArgBindingKodein<*>) -> AuthViewModel {
    override fun invoke(receiver: NoArgBindingKodein<*>): AuthViewModel {
        return AuthViewModel(receiver.dkodein.Instance(TT(AuthViewModelUserRepositoryRef()), null))
    }
}
