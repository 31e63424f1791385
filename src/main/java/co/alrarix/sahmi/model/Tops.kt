/*
 * Gson-mapped list of top entries, each pairing a ticker with a date and Price, like Signal's
 * entries but without date0.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Tops(
    @SerializedName("items")
    val items: List<Item> = emptyList(),
    @SerializedName("last_update")
    val lastUpdate: String = ""
) {
    /**
     * The nested "items" key holds one object, not an array.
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
