/*
 * Payment reply in which message may be null and url defaults to an empty string.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("url")
    val url: String = ""
)
