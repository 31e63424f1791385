/*
 * Holds the message of an error JSON body, empty when the key is absent.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class ErrorModel(
    @SerializedName("message")
    val message: String = ""
)
