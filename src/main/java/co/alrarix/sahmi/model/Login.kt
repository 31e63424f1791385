/*
 * Carries an access token, its expiry and its type from JSON. The expiry is kept as an unparsed
 * string.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Login(
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("expires_at")
    val expiresAt: String = "",
    @SerializedName("token_type")
    val tokenType: String = ""
)
