/*
 * Builds a ProfileViewModel and passes it, as its only argument, the UserRepository that Kodein
 * resolves by full type with no tag.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.profile.ProfileViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object ProfileViewModelBinding : (NoArgBindingKodein<*>) -> ProfileViewModel {
    override fun invoke(receiver: NoArgBindingKodein<*>): ProfileViewModel {
        return ProfileViewModel(receiver.dkodein.Instance(TT(ProfileViewModelUserRepositoryRef()), null))
    }
}
