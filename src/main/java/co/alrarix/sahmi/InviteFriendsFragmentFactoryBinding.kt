/*
 * Produces a ViewModelsFactory.InviteFriendsFragmentFactory whose two dependencies are fetched
 * from the Kodein container by type with a null tag.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object InviteFriendsFragmentFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.InviteFriendsFragmentFactory {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ViewModelsFactory.InviteFriendsFragmentFactory {
        // TickersRepository comes before UserRepository here, and each lookup uses its own
        // reference class.
        return ViewModelsFactory.InviteFriendsFragmentFactory(receiver.dkodein.Instance(TT(InviteFriendsFragmentFactoryTickersRepositoryRef()), null), receiver.dkodein.Instance(TT(InviteFriendsFragmentFactoryUserRepositoryRef()), null))
    }
}
