/*
 * Maps a JSON list of markets plus a last-update string. Each Item takes a numeric code and a
 * title from title_fa.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Markets(
    @SerializedName("items")
    val items: List<Item> = listOf(),
    @SerializedName("last_update")
    val lastUpdate: String = ""
) {
    data class Item(
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("title_fa")
        val titleFa: String = ""
    )
}
