/*
 * Sends message requests to UserRepository inside Coroutines.main and passes networkListener as
 * the receiver of each outcome. messages exposes the repository's LiveData for observers. Each
 * call uses whatever networkListener holds at that moment, so it should be assigned first.
 */
package co.alrarix.sahmi.ui.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Messages
import co.alrarix.sahmi.utils.Coroutines

class MessagesViewModel (
    private val repository: UserRepository
) : ViewModel()  {

    /**
     * Loads messages for reqId; results reach networkListener, not the
     * returned value.
     */
    fun getMessagesRemote(reqId: Int) {
        Coroutines.main {
            repository.getMessages(reqId, networkListener)
        }
    }

    /**
     * page and reqId are handed to the repository unchanged.
     */
    fun getKodalsRemote(page: Int, reqId: Int) {
        Coroutines.main {
            repository.getKodals(page, reqId, networkListener)
        }
    }

    /**
     * Called from the row click in ListMessagesAdapter.
     */
    fun setMessageSeen(msgId: Int) {
        Coroutines.main {
            repository.setMessageSeen(msgId, networkListener)
        }
    }
    val messages: LiveData<Messages> get() = repository.getMessages()



    /**
     * A null value is passed to the repository as is.
     */
    var networkListener: NetworkListener? = null

}
