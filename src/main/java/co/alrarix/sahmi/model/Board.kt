/*
 * Maps a board reply read by Gson into a list of coded items and a last-update string.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Board(
    @SerializedName("items")       val items: List<Item> = emptyList(),
    @SerializedName("last_update") val lastUpdate: String = ""
) {
    /**
     * Each entry pairs an integer code with its title_fa text.
     */
    data class Item(
        @SerializedName("code")     val code: Int = 0,
        @SerializedName("title_fa") val titleFa: String = ""
    )
}
