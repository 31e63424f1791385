/*
 * Maps JSON with a list of items, each a ticker plus a nested object holding a date and a Price,
 * to Kotlin through Gson SerializedName keys.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Analyse(
    @SerializedName("items")
    val items: List<Item> = listOf(),
    @SerializedName("last_update")
    val lastUpdate: String = ""
) {
    /**
     * Each item's own items key holds one Items object, not a list.
     */
    data class Item(
        @SerializedName("items")
        val items: Items = Items(),
        @SerializedName("ticker")
        val ticker: String = ""
    ) {
        data class Items(
            @SerializedName("date")
            val date: String = "",
            @SerializedName("price")
            val price: Price = Price()
        )
    }
}
