/*
 * Maps a user JSON object onto Kotlin fields, renaming snake_case keys through @SerializedName.
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor. Gson can
 * then build the object and keep those defaults for missing keys.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * Only displayName and subscriptionExpiredDate are nullable. Gender is typed Any, so it holds
 * whatever JSON type arrives. isActiveTickerInitialRelease is the one var, so it can be changed
 * after parsing.
 */
data class User(
    @SerializedName("active")
    val active: Int = 0,
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("city_id")
    val cityId: Int = 0,
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("email")
    val email: String = "",
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("gender")
    val gender: Any = Any(),
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("invite_count")
    val inviteCount: Int = 0,
    @SerializedName("job")
    val job: String = "",
    @SerializedName("last_name")
    val lastName: String = "",
    @SerializedName("mobile_number")
    val mobileNumber: String = "",
    @SerializedName("fcm_token")
    val fcmToken: String = "",
    @SerializedName("is_active_ticker_initial_release")
    var isActiveTickerInitialRelease: Boolean = false,
    @SerializedName("subscription_expired_date")
    val subscriptionExpiredDate: String? = null,
    @SerializedName("fcm_registration_ids")
    val fcmRegistrationIds: String = ""
)
