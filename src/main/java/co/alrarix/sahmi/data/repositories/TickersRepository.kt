/*
 * Serves ticker lists, boards, markets, types and industries from a cache saved in preferences,
 * and sends other requests (alerts, tops, signal, details, analyse, filters) straight to the API.
 * At construction each cached LiveData is loaded from stored JSON and observed forever, so any
 * value posted to it later is written back to preferences as JSON. A cached copy is judged by
 * comparing its own lastUpdate with the matching date in userRepo.config. Each request method
 * calls the optional NetworkListener with onStarted, then with onSuccess and the result. On an
 * exception it passes the error to ApiErrorHandle, calls onFailure and returns null.
 */
package co.alrarix.sahmi.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.alrarix.sahmi.data.network.ApiClient
import co.alrarix.sahmi.data.network.ApiErrorHandle
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.prefrence.PreferenceProvider
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.model.Analyse
import co.alrarix.sahmi.model.Board
import co.alrarix.sahmi.model.Industry
import co.alrarix.sahmi.model.Markets
import co.alrarix.sahmi.model.Signal
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.model.Tops
import co.alrarix.sahmi.model.Types
import co.alrarix.sahmi.utils.toGregorianDate

import com.google.gson.Gson

class TickersRepository(
    private val api: ApiClient,
    private val pref: PreferenceProvider,
    private val userRepo: UserRepository
) {
    /**
     * These hold the last value loaded from preferences or posted from the API. postValue hands
     * the value to the main thread later, so value can still be null just after construction, and
     * a cache check made then falls through to a network fetch.
     */
    private val mutableTickers = MutableLiveData<Tickers>()
    private val boards = MutableLiveData<Board>()
    private val markets = MutableLiveData<Markets>()
    private val types = MutableLiveData<Types>()
    private val industry = MutableLiveData<Industry>()


    init {
        // takeIf skips a null or empty stored string, so Gson only parses saved JSON; postValue
        // lets the constructor run on any thread.
        pref.getTickers().takeIf { !it.isNullOrEmpty() }?.let { mutableTickers.postValue(Gson().fromJson(it, Tickers::class.java)) }
        // The observer is never removed, so every later postValue to this LiveData also rewrites
        // the stored JSON; the same pairing is repeated below for each cached type.
        mutableTickers.observeForever { pref.saveTickers(Gson().toJson(it)) }

        pref.getBoards().takeIf { !it.isNullOrEmpty() }?.let { boards.postValue(Gson().fromJson(it, Board::class.java)) }
        boards.observeForever { pref.saveBoards(Gson().toJson(it)) }

        pref.getMarkets().takeIf { !it.isNullOrEmpty() }?.let { markets.postValue(Gson().fromJson(it, Markets::class.java)) }
        markets.observeForever { pref.saveMarkets(Gson().toJson(it)) }

        pref.getTypes().takeIf { !it.isNullOrEmpty() }?.let { types.postValue(Gson().fromJson(it, Types::class.java)) }
        types.observeForever { pref.saveTypes(Gson().toJson(it)) }

        pref.getIndustries().takeIf { !it.isNullOrEmpty() }?.let { industry.postValue(Gson().fromJson(it, Industry::class.java)) }
        industry.observeForever { pref.saveIndustries(Gson().toJson(it)) }
    }

    /**
     * Unlike the get methods, this returns nothing and reports to no listener; it only refreshes
     * mutableTickers when needed.
     */
    suspend fun fetchTickers() {
        // Cached data is kept only when it is newer than the server's cache date
        val shouldFetch = mutableTickers.value?.let {
            val oldDate = userRepo.config.value?.cacheData?.tickers?.toGregorianDate()
            val newDate = it.lastUpdate.toGregorianDate()
            // The server is asked when either date is missing or unparseable, or when the cached
            // lastUpdate is not strictly after the config date; if both fall on the same instant,
            // after() is false and a fetch happens.
            newDate == null || oldDate == null || !newDate.after(oldDate)
        } ?: true

        if (shouldFetch) {
            // Errors are handled here and not rethrown, so callers such as getTops go on with
            // their own request after a failed ticker refresh.
            try {
                mutableTickers.postValue(api.getTickers())
            } catch (e: Exception) {
                e.printStackTrace()
                ApiErrorHandle.handleExceptions(e)
            }
        }
    }

    /**
     * meta is not read here; it is handed back unchanged in onSuccess with reqID.
     */
    suspend fun getBoards(meta: Int, reqID: Int, networkListener: NetworkListener? = null): Board? {
        networkListener?.onStarted(reqID)
        return try {
            boards.value?.let {
                val oldDate = userRepo.config.value?.cacheData?.tickerBoards?.toGregorianDate()
                val newDate = it.lastUpdate.toGregorianDate()
                // The cache is used only when both dates parse and the cached lastUpdate is
                // strictly later; the bare return leaves getBoards from inside the let block.
                if (newDate != null && oldDate != null && newDate.after(oldDate)) {
                    networkListener?.onSuccess(it, reqID, meta)
                    return it
                }
            }

            // The returned Board goes to the caller at once, while boards.value changes only after
            // the posted value is delivered; the init observer then saves it.
            api.getBoards().also {
                boards.postValue(it)
                networkListener?.onSuccess(it, reqID, meta)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * Same cache-or-fetch flow as getBoards, judged against the tickerMarkets config date.
     */
    suspend fun getMarkets(meta: Int, reqID: Int, networkListener: NetworkListener? = null): Markets? {
        networkListener?.onStarted(reqID)
        return try {
            markets.value?.let {
                val oldDate = userRepo.config.value?.cacheData?.tickerMarkets?.toGregorianDate()
                val newDate = it.lastUpdate.toGregorianDate()
                if (newDate != null && oldDate != null && newDate.after(oldDate)) {
                    networkListener?.onSuccess(it, reqID, meta)
                    return it
                }
            }

            api.getMarkets().also {
                markets.postValue(it)
                networkListener?.onSuccess(it, reqID, meta)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * Same cache-or-fetch flow as getBoards, judged against the tickerTypes config date.
     */
    suspend fun getTypes(meta: Int, reqID: Int, networkListener: NetworkListener? = null): Types? {
        networkListener?.onStarted(reqID)
        return try {
            types.value?.let {
                val oldDate = userRepo.config.value?.cacheData?.tickerTypes?.toGregorianDate()
                val newDate = it.lastUpdate.toGregorianDate()
                if (newDate != null && oldDate != null && newDate.after(oldDate)) {
                    networkListener?.onSuccess(it, reqID, meta)
                    return it
                }
            }

            api.getTypes().also {
                types.postValue(it)
                networkListener?.onSuccess(it, reqID, meta)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * Alerts are not cached; every call fetches them all and keeps the ones for one ticker.
     */
    suspend fun getTickerAlerts(tickerId: Int?, reqID: Int, networkListener: NetworkListener? = null): Alerts? {
        networkListener?.onStarted(reqID)
        return try {
            api.getAlerts().apply {
                // Only items whose tickerId equals the argument remain, so a null tickerId keeps
                // only alerts whose own tickerId is null; the list is replaced by a new ArrayList.
                items = ArrayList(items.mapNotNull { if (it.tickerId == tickerId) it else null })
                networkListener?.onSuccess(this, reqID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * Same cache-or-fetch flow as getBoards, judged against the tickerIndustries config date and
     * loaded through api.getIndustries.
     */
    suspend fun getIndustry(meta: Int, reqID: Int, networkListener: NetworkListener? = null): Industry? {
        networkListener?.onStarted(reqID)
        return try {
            industry.value?.let {
                val oldDate = userRepo.config.value?.cacheData?.tickerIndustries?.toGregorianDate()
                val newDate = it.lastUpdate.toGregorianDate()
                if (newDate != null && oldDate != null && newDate.after(oldDate)) {
                    networkListener?.onSuccess(it, reqID, meta)
                    return it
                }
            }

            api.getIndustries().also {
                industry.postValue(it)
                networkListener?.onSuccess(it, reqID, meta)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * A read-only view, so only this repository can post ticker values.
     */
    val tickers: LiveData<Tickers>
        get() = mutableTickers

    /**
     * Uses the same strict freshness rule as getBoards, but the cache check runs before the try
     * block and onSuccess receives no meta.
     */
    suspend fun getTickersRemote(reqID: Int, networkListener: NetworkListener? = null): Tickers? {

        networkListener?.onStarted(reqID)

        mutableTickers.value?.let {
            val oldDate = userRepo.config.value?.cacheData?.tickers?.toGregorianDate()
            val newDate = it.lastUpdate.toGregorianDate()
            if (newDate != null && oldDate != null && newDate.after(oldDate)) {
                networkListener?.onSuccess(it, reqID)
                return it
            }
        }

        return try {
            api.getTickers().apply {
                // Posting here also updates the stored JSON through the init observer.
                mutableTickers.postValue(this)
                networkListener?.onSuccess(this, reqID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * fetchTickers runs first and handles its own errors, so the tops request is still made when
     * the ticker refresh fails.
     */
    suspend fun getTops(type: String, reqID: Int, networkListener: NetworkListener? = null): Tops? {

        networkListener?.onStarted(reqID)

        return try {
            fetchTickers()
            api.getTops(type).also { networkListener?.onSuccess(it, reqID) }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * date is passed to the API as given, including null.
     */
    suspend fun getSignal(date: String?, reqID: Int, networkListener: NetworkListener? = null): Signal? {

        networkListener?.onStarted(reqID)

        return try {
            fetchTickers()
            api.getSignal(date).also { networkListener?.onSuccess(it, reqID) }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * Details are not cached; addRefreshParam only goes to api.getTicker, and the result is given
     * to onSuccess both as the data and as its third argument.
     */
    suspend fun getTickerDetails(tickerId: String, addRefreshParam: Boolean, reqID: Int, networkListener: NetworkListener? = null): TickerDetails? {

        networkListener?.onStarted(reqID)

        return try {
            api.getTicker(tickerId, addRefreshParam).apply {
                networkListener?.onSuccess(this, reqID, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * Like getTops, this first refreshes tickers through fetchTickers, then passes the result to
     * onSuccess twice, as in getTickerDetails.
     */
    suspend fun getAnalyse(reqID: Int, networkListener: NetworkListener? = null): Analyse? {
        networkListener?.onStarted(reqID)
        return try {
            fetchTickers()
            api.getAnalyse().apply {
                networkListener?.onSuccess(this, reqID, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

    /**
     * The filters array goes to the API unchanged; the reply has the same Analyse type that
     * getAnalyse returns.
     */
    suspend fun getFilters(filters: Array<String>, reqID: Int, networkListener: NetworkListener? = null): Analyse? {

        networkListener?.onStarted(reqID)

        return try {
            fetchTickers()
            api.getFilters(filters).apply {
                networkListener?.onSuccess(this, reqID, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
            null
        }
    }

}
