/*
 * Creates a DialogsViewModel from the container, wiring in the same two repositories as the
 * dialogs factory binding. It receives the full binding context rather than the simple one the
 * factory bindings use.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.dialogs.DialogsViewModel
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object DialogsViewModelBinding : (NoArgBindingKodein<*>) -> DialogsViewModel {
    override fun invoke(kodein: NoArgBindingKodein<*>): DialogsViewModel {
      val repository: UserRepository = kodein.instance()
      val tickersRepository: TickersRepository = kodein.instance()
      return DialogsViewModel(repository, tickersRepository)
    }
}
