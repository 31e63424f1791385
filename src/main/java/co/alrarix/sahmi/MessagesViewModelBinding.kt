/*
 * Constructs a MessagesViewModel around the user repository taken from the Kodein binding context.
 * Unlike the dialogs, filters and stock info bindings, it involves no tickers repository.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.messages.MessagesViewModel
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object MessagesViewModelBinding : (NoArgBindingKodein<*>) -> MessagesViewModel {
    override fun invoke(kodein: NoArgBindingKodein<*>): MessagesViewModel {
        val repository: UserRepository = kodein.instance()
        return MessagesViewModel(repository)
    }
}
