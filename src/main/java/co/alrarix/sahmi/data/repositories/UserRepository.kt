/*
 * Connects the screens to the remote API for account, alert, message, comment, favorite and blog
 * data, and keeps some of the results in LiveData backed by the preference store. Most suspend
 * methods follow one pattern: they report onStarted to the optional NetworkListener with the
 * caller's request id, call ApiClient, then report onSuccess and return the result. If any
 * exception is thrown, they pass it to ApiErrorHandle, report onFailure and return null. The
 * constructor loads the token, terms and province from preferences, and observeForever writes them
 * back whenever they change. Config, messages and favorites are kept only in memory; several write
 * methods call getConfig or getUser afterwards with request id -1 and no listener, so the cached
 * account state is refreshed from the server.
 */
package co.alrarix.sahmi.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.data.network.ApiClient
import co.alrarix.sahmi.data.network.ApiErrorHandle
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.data.prefrence.PreferenceProvider
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.model.AvatarUpdateResult
import co.alrarix.sahmi.model.Categories
import co.alrarix.sahmi.model.Comments
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.Currency
import co.alrarix.sahmi.model.ErrorModel
import co.alrarix.sahmi.model.Favorites
import co.alrarix.sahmi.model.KodalResponseModel
import co.alrarix.sahmi.model.Login
import co.alrarix.sahmi.model.Messages
import co.alrarix.sahmi.model.PageResponseModel
import co.alrarix.sahmi.model.Payment
import co.alrarix.sahmi.model.Posts
import co.alrarix.sahmi.model.Province
import co.alrarix.sahmi.model.Terms
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.model.User
import co.alrarix.sahmi.utils.Coroutines
import co.alrarix.sahmi.utils.toGregorianDate
import co.alrarix.sahmi.utils.ImageHelper
import co.alrarix.sahmi.utils.MessageAlert

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * The constructor calls LiveData.setValue and observeForever, and both must run on the main
 * thread, so the repository has to be created there.
 */
class UserRepository(
    private val api: ApiClient,
    private val pref: PreferenceProvider
) {
    /**
     * Any value posted here is persisted by the observer registered in init, so posting the empty
     * string on logout also stores an empty token.
     */
    private val _token = MutableLiveData<String>()
    private val _terms = MutableLiveData<Boolean>()
    /**
     * Stores the province list together with its lastUpdate stamp; getProvincesAndCities compares
     * that stamp against the server's cache date to decide whether to refetch.
     */
    private val _province = MutableLiveData<Province>()
    /**
     * This is only filled by getConfig; getUser and setInitialRelease change the user object
     * inside the current value rather than replacing the whole value.
     */
    private val _config = MutableLiveData<Config>()
    private val _messages = MutableLiveData<Messages>()
    /**
     * Holds the ticker codes of the user's favorites; getFavoritesRemote replaces the whole list
     * and handleFavorites changes it one ticker at a time.
     */
    private val _favorites = MutableLiveData<ArrayList<String>>()

    /**
     * Each persisted field is seeded from preferences before its observer is attached, so the
     * observer first writes back the value that was just read.
     */
    init {
        val province = pref.getProvince()
        if (!province.isNullOrEmpty())
            // postValue delivers asynchronously, so _province.value may still be null for code
            // that reads it right after construction.
            _province.postValue(Gson().fromJson(province, Province::class.java))

        // The observer has no owner and stays attached for the whole life of the repository, so
        // every later province value is serialized to JSON and saved.
        _province.observeForever {
            pref.saveProvince(Gson().toJson(it))
        }
        // setValue is used here instead of postValue, so the token is readable synchronously as
        // soon as the constructor returns.
        _token.value = pref.getToken()
        _token.observeForever {
            pref.saveToken(it)
        }

        _terms.value = pref.getTerms()
        _terms.observeForever{
            pref.saveTerms(it)
        }

    }

    /**
     * An in-memory cache for the blog categories with no expiry; it lasts as long as this
     * repository instance.
     */
    private var categoriesCache: Categories? = null


    /**
     * Writes the preference directly and posts to LiveData, so the token is stored even before the
     * posted value reaches the observer, which then saves it a second time.
     */
    private fun saveToken(token: String) {
        pref.saveToken(token)
        _token.postValue(token)
    }
    fun getToken(): LiveData<String> = _token

    fun saveTerms(term: Boolean){
        pref.saveTerms(term)
        _terms.postValue(term)
    }
    fun getTerms(): LiveData<Boolean> = _terms
    /**
     * Reading this while no config has been fetched broadcasts EVENT_RESTART_APP through
     * LiveEventBus, yet still returns the empty LiveData to the caller.
     */
    val config: LiveData<Config> get() {
        if (_config.value == null)
            LiveEventBus.get<Boolean>(Constant.EVENT_RESTART_APP).broadcast(true)
        return _config
    }

    fun getMessages(): LiveData<Messages> = _messages

    fun getProvince(): LiveData<Province> = _province

    val favorites: LiveData<ArrayList<String>> get() = _favorites

    fun canShowFilterShowCase() = pref.canShowFilterShowCase()

    fun getShowFilterSavedShowCase() = pref.getShowFilterSavedShowCase()

    /**
     * Only the preference store is cleared; the LiveData fields and categoriesCache keep their
     * in-memory values.
     */
    fun clearAllData(){
        pref.clearAllData()
    }

    fun invalidateShowCases(){
        pref.clearShowCases()
    }

    /**
     * Returns null on failure; the caller learns the outcome from the return value or from the
     * listener callbacks under reqID.
     */
    suspend fun getRemoteTerms(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Terms? {
        networkListener?.onStarted(reqID)
        try {
            // Preferences are wiped before the request is sent, so they stay cleared even if the
            // request then fails.
            pref.clearAllData()
            val terms = api.getTerms()
            networkListener?.onSuccess(terms, reqID)
            return terms
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    suspend fun getLoginCode(
        reqID: Int,
        phoneNumber: String,
        networkListener: NetworkListener? = null
    ): ResponseBody? {
        networkListener?.onStarted(reqID)
        try {
            // As in getRemoteTerms, stored preferences are cleared before the code is requested,
            // which starts every login from an empty preference store.
            pref.clearAllData()
            val loginCode = api.getLoginCode(phoneNumber)
            // The phone number is passed as an extra argument to onSuccess, so the listener can
            // carry it into the next step, getLoginToken.
            networkListener?.onSuccess(loginCode, reqID, phoneNumber)

            return loginCode
        } catch (e: Exception) {
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * On success the access token is saved before the listener is notified, so a listener that
     * reads getToken sees it, at the latest on the next posted delivery.
     */
    suspend fun getLoginToken(
        reqID: Int,
        phoneNumber: String,
        code: String,
        networkListener: NetworkListener? = null
    ): Login? {
        networkListener?.onStarted(reqID)
        try {
            val login = api.getLoginToken(phoneNumber, code)
            // If saveToken throws, control goes to the catch block, and the listener gets
            // onFailure even though the server accepted the code.
            saveToken(login.accessToken)

            networkListener?.onSuccess(login, reqID)
            return login
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * Local data is cleared only after the server call succeeds; if the logout request fails, the
     * token and preferences stay as they are.
     */
    suspend fun logout(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Any? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.logout()
            pref.clearAllData()
            // Posting the empty string tells token observers that the user is signed out, and the
            // init observer then writes the empty token back to preferences.
            _token.postValue("")
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    suspend fun submitFirebaseToken(
        id: String,
        token: String,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.submitFirebaseToken(id, token)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * The listener's onSuccess waits until the follow-up config refresh has finished, because
     * getConfig is awaited first.
     */
    suspend fun inviteUser(
        mobileNumber: String,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.inviteUser(mobileNumber)
            // getConfig catches its own exceptions and has no listener here, so a failed refresh
            // neither changes the return value nor triggers onFailure.
            getConfig(-1)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * This is the only method shown that fills _config; the config getter and getUser rely on it
     * having run at least once.
     */
    suspend fun getConfig(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Config? {

        networkListener?.onStarted(reqID)
        try {
            val config = api.getConfig()
            // The config is posted before onSuccess, but postValue is asynchronous, so
            // _config.value may still hold the previous config when the listener runs.
            _config.postValue(config)
            networkListener?.onSuccess(config, reqID)
            return config
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    /**
     * The fetched user is returned either way, but it is merged into the cache only when a config
     * is already loaded; with no config it is not stored anywhere.
     */
    suspend fun getUser(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): User? {

        networkListener?.onStarted(reqID)
        try {
            val user = api.getUser()
            // The cached Config object is changed in place and then posted again, so config
            // observers are told about the new user.
            _config.value?.let {
                it.user = user
                _config.postValue(it)
            }
            networkListener?.onSuccess(user, reqID)
            return user
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    suspend fun payment(
        subscriptionId: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Payment? {

        networkListener?.onStarted(reqID)
        try {
            val payment = api.payment(subscriptionId)
            networkListener?.onSuccess(payment, reqID)
            return payment
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * The result is returned even if the follow-up user refresh fails, because getUser handles its
     * own errors.
     */
    suspend fun updateProfile(
        first_name: String,
        last_name: String,
        email: String,
        job: String,
        city: String,
        nickName: String,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ResponseBody? {

        networkListener?.onStarted(reqID)
        try {
            val res =
                api.updateProfile(first_name, last_name, email, job, city, nickName)
            networkListener?.onSuccess(res, reqID)
            // The refresh runs after onSuccess, so the listener reacts before the cached user
            // reflects the new profile.
            getUser(-1)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * reqId comes last and networkListener comes before it, unlike most methods here, so callers
     * that skip the listener must pass reqId as a named argument.
     */
    suspend fun updateImageProfile(
        file: File,
        networkListener: NetworkListener? = null,
        reqId: Int
    ): AvatarUpdateResult? {

        networkListener?.onStarted(reqId)
        try {
            val requestFile: MultipartBody.Part = ImageHelper.getRequestFiles(file)

            val res = api.updateImageProfile(requestFile)
            // The server's message is shown to the user as a success alert before the listener is
            // notified.
            MessageAlert.showMessage(res.message, MessageAlert.Status.S)
            networkListener?.onSuccess(res, reqId)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqId)
        }

        return null
    }

    /**
     * The body is sent form-encoded and is built by hand; only query is URL-encoded, and the other
     * fields are integers or a 1/0 flag.
     */
    suspend fun updateAlert(
        alertId: Int,
        tickerId: Int,
        query: String,
        isActive: Boolean,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(reqID)

        try {
            val mediaType: MediaType = "application/x-www-form-urlencoded".toMediaType()
            // Example: alertId 5, query "a b", isActive true and tickerId 9 give
            // "alert_id=5&action=a+b&is_active=1&ticker_id=9", because URLEncoder turns the space
            // into a plus sign.
            val reqBody: RequestBody = """alert_id=$alertId&action=${URLEncoder.encode(query, "UTF-8")}&is_active=${if (isActive) "1" else "0"}&ticker_id=$tickerId""".toRequestBody(
                mediaType
            )
            val res = api.updateAlert(reqBody)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * The body is built the same way as in updateAlert but carries only ticker_id and the encoded
     * action, with no alert id or active flag.
     */
    suspend fun setAlert(
        tickerId: Int,
        query: String,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(reqID)
        try {
            val mediaType: MediaType = "application/x-www-form-urlencoded".toMediaType()
            val reqBody: RequestBody = """ticker_id=$tickerId&action=${URLEncoder.encode(query, "UTF-8")}""".toRequestBody(
                mediaType
            )

            val res = api.setAlert(reqBody)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike the other methods, here onFailure runs before
            // ApiErrorHandle.handleExceptions.
            networkListener?.onFailure(reqID)
            ApiErrorHandle.handleExceptions(e)
        }

        return null
    }

    /**
     * isChecked is treated as a flag: only the value 1 counts as true when the cached user is
     * updated.
     */
    suspend fun setInitialRelease(
        isChecked: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ResponseBody? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.setInitialRelease(isChecked)

            // The cached user is changed in place without a postValue, so config observers are not
            // notified of this change.
            _config.value?.let{
                it.user.isActiveTickerInitialRelease = isChecked == 1
            }

            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    suspend fun deleteAlert(
        alertId: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.deleteAlert(alertId)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    suspend fun getAlerts(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Alerts? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.getAlerts()
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)
            networkListener?.onFailure(reqID)
        }

        return null
    }

    suspend fun getPage(
        pageId: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): PageResponseModel? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.getPage(pageId)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * The cached province list is returned without a network call only when both a local list and
     * a config are present and both dates parse.
     */
    suspend fun getProvincesAndCities(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Province? {

        networkListener?.onStarted(reqID)
        try {
            // With no cached list or no config, the method falls through to a fetch from the
            // server.
            val localData = _province.value
            if (localData != null) {
                val configData = _config.value
                if (configData != null) {
                    // Example: if the server's cache stamp is a day older than the local
                    // lastUpdate, the cached data is returned; if the two dates are equal, after()
                    // is false and the list is fetched again.
                    val targetDate = configData.cacheData.provincesAndCities.toGregorianDate()
                    val currentDate = localData.lastUpdate.toGregorianDate()

                    // The stored list is still valid while it is newer than the server's cache stamp
                    if (currentDate != null && targetDate != null && currentDate.after(targetDate)) {
                        networkListener?.onSuccess(localData, reqID)
                        return localData
                    }
                }
            }
            val res = api.getProvincesAndCities()
            networkListener?.onSuccess(res, reqID)

            // The fresh list is posted only after onSuccess; the init observer then saves it to
            // preferences for the next start.
            _province.postValue(res)

            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * Besides returning the result, this publishes it to the LiveData exposed by the no-argument
     * getMessages.
     */
    suspend fun getMessages(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Messages? {

        networkListener?.onStarted(reqID)
        try {
            val messages = api.getMessages()
            networkListener?.onSuccess(messages, reqID)
            _messages.postValue(messages)
            return messages
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * Takes no request id; every listener callback uses -1.
     */
    suspend fun setMessageSeen(
        msgId: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(-1)
        try {

            val res = api.setMessageSeen(msgId)

            networkListener?.onSuccess(res, -1)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(-1)
        }

        return null
    }

    suspend fun getKodals(
        page: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): KodalResponseModel? {

        networkListener?.onStarted(reqID)
        try {
            val kodals = api.getKodals(page)
            networkListener?.onSuccess(kodals, reqID)
            return kodals
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    /**
     * Fetches the same kind of paged result as getKodals, but limited to one ticker, using the
     * tickerId overload of api.getKodals.
     */
    suspend fun getKodalsTicker(
        page: Int,
        tickerId: String,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): KodalResponseModel? {

        networkListener?.onStarted(reqID)
        try {
            val kodals = api.getKodals(tickerId, page)
            networkListener?.onSuccess(kodals, reqID)
            return kodals
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

        return null
    }

    suspend fun getCurrency(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Currency? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.getCurrency()
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    suspend fun getReplies(
        page:Int,
        replyId: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Comments? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.getReplies(replyId,page, 15809)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    suspend fun getComments(
        page:Int,
        tickerId: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Comments? {

        networkListener?.onStarted(reqID)
        try {
            // A tickerId of zero or below selects the list of all comments; a positive id selects
            // that ticker's comments.
            val res = if(tickerId > 0)
                api.getAllTickerComments(tickerId,page, 15809)
            else
                api.getAllComments(page, 15809)

            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    suspend fun sendComment(
        msg:String,
        tickerId:Int,
        parentId:Int?,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.sendComment( tickerId, msg, parentId.toString() )
            // parentId is passed to the listener as an extra argument, so it can tell a reply from
            // a top-level comment.
            networkListener?.onSuccess(res, reqID,parentId)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    suspend fun sendReaction(
        reactionType:String,
        commentId: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.sendReaction(commentId, reactionType)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    suspend fun deleteFavorite(
        id: Int,
        reqID: Int,
        networkListener: NetworkListener? = null
    ): ErrorModel? {

        networkListener?.onStarted(reqID)
        try {
            val res = api.deleteFavorite(id)
            getConfig(-1)
            networkListener?.onSuccess(res, reqID)
            return res
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    /**
     * Returns nothing; the created list reaches callers only through the listener's onSuccess, and
     * that call comes after the config refresh.
     */
    suspend fun createFavList(
        name: String,
        ids: ArrayList<Int>,
        reqID: Int,
        networkListener: NetworkListener? = null
    ) {

        networkListener?.onStarted(reqID)
        try {
            val favorites = api.createFavList(name,ids)
            getConfig(-1)
            networkListener?.onSuccess(favorites, reqID)
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }

    }

    /**
     * The listener receives the full Favorites model, while the favorites LiveData receives only
     * the ticker codes taken from it.
     */
    suspend fun getFavoritesRemote(
        reqID: Int,
        networkListener: NetworkListener? = null
    ): Favorites? {
        networkListener?.onStarted(reqID)
        try {
            val favoritesList = api.getFavorites()
            networkListener?.onSuccess(favoritesList, reqID)
            val favorites = ArrayList<String>()
            // Null entries are skipped, so the posted list can be shorter than items; for example
            // three items with one null give two codes.
            favoritesList.items.filterNotNull().mapTo(favorites) {
                it.ticker
            }
            _favorites.postValue(favorites)
            return favoritesList
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    /**
     * Adds or removes the ticker depending on whether its code is already in the cached favorites,
     * and runs the request in a coroutine launched by Coroutines.main instead of suspending the
     * caller.
     */
    fun handleFavorites(ticker: TickerDetails.Ticker) {
        // When the cache is empty a new list is used; otherwise the very list held by the LiveData
        // is changed in place and then posted again.
        val favorites = if(_favorites.value.isNullOrEmpty())
            ArrayList() else _favorites.value!!
        if (!favorites.contains(ticker.ticker)) {
            Coroutines.main {
                try {
                    api.addFavorites(ticker.ticker)
                    // The local list is changed only after the server call returns, so on an
                    // exception the cached favorites stay as they were.
                    favorites.add(ticker.ticker)
                    _favorites.postValue(favorites)

                    MessageAlert.showMessage(
                        "( ${ticker.symbolFA} ) به لیست سهام منتخب اضافه شد",
                        MessageAlert.Status.S
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiErrorHandle.handleExceptions(e)
                }
            }
        } else {
            // Removal follows the same order as adding: server call first, then the local update
            // and post; unlike adding, it shows no confirmation message.
            Coroutines.main {
                try {
                    api.removeFavorites(ticker.ticker)
                    favorites.remove(ticker.ticker)
                    _favorites.postValue(favorites)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiErrorHandle.handleExceptions(e)
                }
            }
        }
    }

    /**
     * A cache hit calls onSuccess without onStarted, so listeners must not expect those two calls
     * to come in pairs.
     */
    suspend fun getCategories(reqID: Int, networkListener: NetworkListener? ): Categories? {
        val cat = categoriesCache
        if(cat != null){
            networkListener?.onSuccess(cat, reqID)
            return cat
        }

        // A failed request leaves the cache empty, so the next call tries the network again.
        networkListener?.onStarted(reqID)
        try {
            val categories = api.getCategories(Constant.SAHMI_BLOG_URL + "categories")
            networkListener?.onSuccess(categories, reqID)
            // The cache is written after onSuccess, so if onSuccess throws, the result is not
            // cached and the catch block runs.
            categoriesCache = categories
            return categories
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

    suspend fun getPosts(catId:Int, reqID: Int, networkListener: NetworkListener?): Posts? {
        networkListener?.onStarted(reqID)
        try {
            // Requests up to 100 posts of the given category from the blog in one page; catId is
            // passed on to onSuccess so the listener can tell which category the posts belong to.
            val posts = api.getPosts(Constant.SAHMI_BLOG_URL + "posts?categories=$catId&per_page=100")
            networkListener?.onSuccess(posts, reqID,catId)
            return posts
        } catch (e: Exception) {
            e.printStackTrace()
            ApiErrorHandle.handleExceptions(e)

            networkListener?.onFailure(reqID)
        }
        return null
    }

}
