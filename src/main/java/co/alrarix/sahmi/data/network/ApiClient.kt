/*
 * Declares the app's REST calls as Retrofit suspend functions, whose implementation is generated
 * at runtime by the companion `invoke`. Paths are resolved against `Constant.SAHMI_API_URL`,
 * except `@Url` calls, which take a caller-supplied URL. Replies are decoded by Gson into the
 * model types. `ResponseBody` returns leave the raw reply undecoded, and `Response<Any>` returns
 * also keep the HTTP status and headers. A failed call surfaces as a thrown exception in the
 * calling coroutine.
 */
package co.alrarix.sahmi.data.network

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.model.Analyse
import co.alrarix.sahmi.model.AvatarUpdateResult
import co.alrarix.sahmi.model.Board
import co.alrarix.sahmi.model.Categories
import co.alrarix.sahmi.model.Comments
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.Currency
import co.alrarix.sahmi.model.ErrorModel
import co.alrarix.sahmi.model.Favorites
import co.alrarix.sahmi.model.Industry
import co.alrarix.sahmi.model.KodalResponseModel
import co.alrarix.sahmi.model.Login
import co.alrarix.sahmi.model.Markets
import co.alrarix.sahmi.model.Messages
import co.alrarix.sahmi.model.PageResponseModel
import co.alrarix.sahmi.model.Payment
import co.alrarix.sahmi.model.Posts
import co.alrarix.sahmi.model.Province
import co.alrarix.sahmi.model.Signal
import co.alrarix.sahmi.model.Terms
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.model.Tickers
import co.alrarix.sahmi.model.Tops
import co.alrarix.sahmi.model.Types
import co.alrarix.sahmi.model.User

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiClient {

    /**
     * Same endpoint as getLoginToken, but without `verification_code`, and the reply is handed
     * back undecoded.
     */
    @POST("auth/login")
    suspend fun getLoginCode(@Query("mobile_number") cellphoneNumber: String): ResponseBody

    /**
     * Adds `verification_code` to the same `auth/login` request and decodes the reply into Login.
     */
    @POST("auth/login")
    suspend fun getLoginToken(
        @Query("mobile_number") cellphoneNumber: String,
        @Query("verification_code") code: String
    ): Login


    @GET("user/favorite_ticker")
    suspend fun getFavorites(): Favorites

    @POST("user/invite")
    suspend fun inviteUser(@Query("mobile_number") mobileNumber: String): ErrorModel

    /**
     * The caller builds the Part, so the form field name, file name and content type all come from
     * it.
     */
    @Multipart
    @POST("user/avatar")
    suspend fun updateImageProfile(@Part avatar: MultipartBody.Part): AvatarUpdateResult

    /**
     * Both fields travel form-encoded in the request body, not in the query string.
     */
    @FormUrlEncoded
    @PUT("user/fcm")
    suspend fun submitFirebaseToken(
        @Field("fcm_registration_ids") id: String,
        @Field("fcm_token") token: String
    ): ErrorModel

    /**
     * Every profile field is sent as a query parameter on the PUT, with each value URL-encoded by
     * Retrofit.
     */
    @PUT("user")
    suspend fun updateProfile(
        @Query("first_name") first_name: String,
        @Query("last_name") last_name: String,
        @Query("email") email: String,
        @Query("job") job: String,
        @Query("city") city: String,
        @Query("display_name") nickName: String
    ): ResponseBody

    @GET("auth/user")
    suspend fun getUser(): User

    /**
     * A full URL passed here replaces the base URL, while a relative one is resolved against it.
     */
    @GET
    suspend fun getPosts(@Url url: String): Posts

    @GET
    suspend fun getCategories(@Url url: String): Categories

    /**
     * The parameter repeats once per element, so [3, 7] sends `filter_ids[]=3&filter_ids[]=7`, and
     * the default empty list sends none.
     */
    @POST("user/favorite_filters")
    suspend fun createFavList(
        @Query("name") name: String,
        @Query("filter_ids[]") filter: ArrayList<Int> = arrayListOf()
    ): Response<Any>

    @GET("list/analysis")
    suspend fun getAnalyse(): Analyse


    @DELETE("user/favorite_filters/{id}")
    suspend fun deleteFavorite(@Path("id") id: Int): ErrorModel

    /**
     * Each array element becomes its own `filter[]` parameter. The default empty array sends the
     * request with no filter.
     */
    @GET("list/filters")
    suspend fun getFilters(@Query("filter[]") filter: Array<String> = emptyArray()): Analyse


    @GET("list/tops")
    suspend fun getTops(@Query("type") type: String): Tops

    /**
     * A null date makes Retrofit drop the `date` parameter entirely.
     */
    @GET("list/signal")
    suspend fun getSignal(@Query("date") date: String?): Signal

    @GET("config")
    suspend fun getConfig(): Config

    @GET("tickers")
    suspend fun getTickers(): Tickers

    /**
     * The Boolean is written into the query as the text "true" or "false".
     */
    @GET("ticker/details/{id}")
    suspend fun getTicker(
        @Path("id") tickerId: String,
        @Query("refresh") refresh: Boolean
    ): TickerDetails

    /**
     * The Content-Type header is fixed here, but `is_active` still travels in the query string.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("user/ticker_initial_release")
    suspend fun setInitialRelease(@Query("is_active") isActive: Int): ResponseBody

    @GET("currency")
    suspend fun getCurrency(): Currency

    @GET("termandconditions")
    suspend fun getTerms(): Terms

    @POST("payment")
    suspend fun payment(@Query("subscription_id") subscriptionId: Int): Payment

    @GET("page/{id}")
    suspend fun getPage(@Path("id") pageId: Int): PageResponseModel

    @GET("ticker/markets")
    suspend fun getMarkets(): Markets

    @GET("ticker/types")
    suspend fun getTypes(): Types

    @GET("ticker/industries")
    suspend fun getIndustries(): Industry

    @GET("ticker/boards")
    suspend fun getBoards(): Board

    @GET("provinces-and-cities")
    suspend fun getProvincesAndCities(): Province

    @GET("alert")
    suspend fun getAlerts(): Alerts

    /**
     * The RequestBody is sent as supplied, skipping Gson. The header declares it form-encoded, so
     * the caller's content should match that encoding.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("alert")
    suspend fun updateAlert(@Body body: RequestBody): ErrorModel

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("alert")
    suspend fun setAlert(@Body body: RequestBody): ErrorModel

    /**
     * `alert_id` goes in the query even though the method is DELETE.
     */
    @DELETE("alert")
    suspend fun deleteAlert(@Query("alert_id") alertId: Int): ErrorModel

    /**
     * With no return type, Retrofit discards the reply body and only failures are reported, as
     * exceptions.
     */
    @DELETE("auth/logout")
    suspend fun logout()

    @POST("comment/store")
    suspend fun sendComment(
        @Query("ticker_id") tickerId: Int,
        @Query("body") body: String,
        @Query("parent_id") parentId: String
    ): ErrorModel

    @POST("comment/reaction")
    suspend fun sendReaction(
        @Query("comment_id") commentId: Int,
        @Query("reaction_type") type: String
    ): ErrorModel

    /**
     * The version code is sent as an HTTP request header, not a query parameter; the same applies
     * to the two methods below.
     */
    @GET("comments")
    suspend fun getAllComments(
        @Query("page") page: Int,
        @Header("app-version-code") appVersionCode: Int
    ): Comments

    @GET("comments/{id}")
    suspend fun getAllTickerComments(
        @Path("id") tickerId: Int,
        @Query("page") page: Int,
        @Header("app-version-code") appVersionCode: Int
    ): Comments

    @GET("comment/replies/{id}")
    suspend fun getReplies(
        @Path("id") replyId: Int,
        @Query("page") page: Int,
        @Header("app-version-code") appVersionCode: Int
    ): Comments

    @GET("messages")
    suspend fun getMessages(): Messages

    /**
     * Overloads the next method by argument list. Here the `{id}` segment carries the page number,
     * and the ticker id comes first in the path.
     */
    @GET("messages/codal/{ti}/{id}")
    suspend fun getKodals(@Path("ti") tickerId: String, @Path("id") page: Int): KodalResponseModel

    /**
     * The literal segment "all" takes the ticker's place in the path.
     */
    @GET("messages/codal/all/{id}")
    suspend fun getKodals(@Path("id") page: Int): KodalResponseModel

    @PUT("messages/seen")
    suspend fun setMessageSeen(@Query("id") id: Int): ErrorModel

    @POST("user/favorite_ticker")
    suspend fun addFavorites(
        @Query("ticker") ticker: String
    ): ResponseBody

    /**
     * The ticker is URL-encoded into the path, so reserved characters cannot split the segment.
     */
    @DELETE("user/favorite_ticker/{ticker}")
    suspend fun removeFavorites(
        @Path("ticker") ticker: String
    ): Response<Any>

    companion object {
        // Lets callers write `ApiClient(httpClient)`, as ApiClientBinding does. Each call builds a
        // fresh Retrofit instance and proxy. Retrofit rejects a base URL whose path does not end
        // in '/'.
        operator fun invoke(httpClient: OkHttpClient): ApiClient {
            return Retrofit.Builder()
                .client(httpClient)
                .baseUrl(Constant.SAHMI_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiClient::class.java)
        }
    }
}
