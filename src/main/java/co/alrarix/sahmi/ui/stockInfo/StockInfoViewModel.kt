/*
 * Exposes the stock-info screen's actions as ViewModel methods that forward to TickersRepository
 * and UserRepository. Each request method wraps its repository call in a Coroutines.main block and
 * passes the caller's reqId along with the shared networkListener, so results reach whoever set
 * that listener. The block reads the listener property when it runs, so assign it before issuing
 * requests. Config and favorites are read straight from UserRepository rather than held here.
 */
package co.alrarix.sahmi.ui.stockInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.Coroutines

import java.util.ArrayList

class StockInfoViewModel(
    private val userRepo: UserRepository,
    private val repository: TickersRepository
) : ViewModel() {
    /**
     * This is a getter, so every read goes to userRepo.config again rather than caching one
     * LiveData. Observe the value once instead of re-reading the property.
     */
    val config: LiveData<Config> get() = userRepo.config

    /**
     * Shared by every request method; while it is null, those calls receive null as their
     * listener.
     */
    var networkListener: NetworkListener? = null
    val favorites: LiveData<ArrayList<String>> get() = userRepo.favorites
    fun handleFavorites(ticker: TickerDetails.Ticker) {
        userRepo.handleFavorites(ticker)
    }
    /**
     * Issues the four lookup requests and then the details request, in that order within one
     * block. The lookups use meta 0 and reqId -1 and get no listener; only the details call
     * carries reqId and networkListener.
     */
    fun getTickerDetails(id: String, addRefreshParam: Boolean, reqId: Int) {
        Coroutines.main {
            // Load the lookup lists before the ticker details themselves
            repository.getBoards(0, -1)
            repository.getMarkets(0, -1)
            repository.getTypes(0, -1)
            repository.getIndustry(0, -1)
            repository.getTickerDetails(id, addRefreshParam, reqId, networkListener)
        }
    }

    fun getKodalsRemote(page: Int, tickerId: String, reqId: Int){
        Coroutines.main{
            userRepo.getKodalsTicker(page, tickerId,reqId, networkListener)

        }
    }

    /**
     * Parameters arrive as (reqId, meta) but the repository takes (meta, reqId); getMarkets,
     * getTypes and getIndustry swap them the same way.
     */
    fun getBoards(reqId: Int, meta: Int) {
        Coroutines.main {
            repository.getBoards(meta, reqId, networkListener)
        }
    }
    fun getMarkets(reqId: Int, meta: Int) {
        Coroutines.main {
            repository.getMarkets(meta, reqId, networkListener)
        }
    }
    fun getTypes(reqId: Int, meta: Int) {
        Coroutines.main {
            repository.getTypes(meta, reqId, networkListener)
        }
    }
    fun getIndustry(reqId: Int, meta: Int) {
        Coroutines.main {
            repository.getIndustry(meta, reqId, networkListener)
        }
    }

    /**
     * A null tickerId is passed through unchanged.
     */
    fun getTickerAlerts(tickerId: Int?, reqId: Int){
        Coroutines.main {
            repository.getTickerAlerts(tickerId, reqId, networkListener)
        }
    }

    fun deleteAlert(alertId: Int, reqId: Int){
        Coroutines.main {
            userRepo.deleteAlert(alertId, reqId, networkListener)
        }
    }

    fun setAlert(tickerId: Int, query: String, reqId: Int){
        Coroutines.main {
            userRepo.setAlert(tickerId, query, reqId, networkListener)
        }
    }

    fun updateAlert(alertId: Int, tickerId: Int, query: String, isActive: Boolean, reqId: Int){
        Coroutines.main {
            userRepo.updateAlert(alertId, tickerId, query, isActive, reqId, networkListener)
        }
    }
}
