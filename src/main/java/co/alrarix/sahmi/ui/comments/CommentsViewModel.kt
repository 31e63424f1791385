/*
 * Exposes the user config and ticker LiveData straight from the two repositories, and forwards
 * comment, reply, comment-sending and reaction requests to UserRepository, launching each one
 * through Coroutines.main. The caller sets networkListener, which is handed to every repository
 * call and presumably receives the outcome.
 */
package co.alrarix.sahmi.ui.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.utils.Coroutines

class CommentsViewModel(
    private val userRepo: UserRepository,
    private val tickerRepo: TickersRepository
) : ViewModel() {
    val config: LiveData<Config>
    get() = userRepo.config
    val tickers: LiveData<Tickers>
        get() = tickerRepo.tickers
    /**
     * Read inside each launched block, so the listener present when the block runs is passed on,
     * and null is passed on unchanged.
     */
    var networkListener: NetworkListener? = null

    fun getReplies(page:Int, replyId:Int, reqId: Int){
        Coroutines.main {
            userRepo.getReplies(page, replyId, reqId, networkListener)
        }
    }

    /**
     * tickerId defaults to 0, so callers naming reqId can omit it.
     */
    fun getComments(page:Int, tickerId:Int = 0 ,reqId: Int){
        Coroutines.main {
            userRepo.getComments(page, tickerId , reqId , networkListener)
        }
    }

    fun sendComment(msg:String, tickerId:Int, parentId: Int?= null, reqId: Int){
        Coroutines.main {
            userRepo.sendComment(msg, tickerId, parentId, reqId , networkListener)
        }
    }

    fun sendReaction(reactionType: String, commentId: Int, reqId: Int){
        Coroutines.main {
            userRepo.sendReaction(reactionType, commentId , reqId , networkListener)
        }
    }
}
