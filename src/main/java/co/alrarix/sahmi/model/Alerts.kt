/*
 * Maps a JSON object of alert items and a last-update string to Kotlin, with Gson reading each
 * snake_case key named in SerializedName.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Alerts(
    @SerializedName("items")
    var items: ArrayList<Item> = ArrayList(),
    @SerializedName("last_update")
    val lastUpdate: String = ""
) {
    /**
     * isActive is var, so an alert's state can be changed after parsing.
     */
    data class Item(
        @SerializedName("action")
        val action: String = "",
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("is_active")
        var isActive: Boolean = false,
        @SerializedName("ticker_id")
        val tickerId: Int = 0,
        @SerializedName("user_id")
        val userId: Int = 0
    )
}
