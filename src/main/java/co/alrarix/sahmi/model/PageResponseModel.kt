/*
 * One page response: title, content and thumbnail, each defaulting to an empty string.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class PageResponseModel(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("thumbnail")
    val thumbnail: String = ""
)
