/*
 * Carries the message text that Gson reads from the JSON reply to an avatar update.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class AvatarUpdateResult(
    @SerializedName("message") val message: String = ""
)
