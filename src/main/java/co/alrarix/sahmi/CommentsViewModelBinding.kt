/*
 * Creates a CommentsViewModel by resolving the untagged UserRepository and TickersRepository
 * bindings from Kodein and passing them in constructor order.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.comments.CommentsViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object CommentsViewModelBinding : (NoArgBindingKodein<*>) -> CommentsViewModel {
  override operator fun invoke(it: NoArgBindingKodein<*>): CommentsViewModel {
    return CommentsViewModel(it.dkodein.Instance(TT(CommentsViewModelUserRepositoryRef()), null), it.dkodein.Instance(TT(CommentsViewModelTickersRepositoryRef()), null))
  }

}
