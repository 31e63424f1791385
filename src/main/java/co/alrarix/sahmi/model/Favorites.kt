/*
 * Holds a list of favorite items, each with a ticker, id, date and nested Price. List entries may
 * be null, so each needs a check.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Favorites(
    @SerializedName("items")
    val items: ArrayList<Item?> = arrayListOf()
) {

    data class Item(
        @SerializedName("date")
        val date: String = "",
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("price")
        val price: Price = Price(),
        @SerializedName("ticker")
        val ticker: String = ""
    )
}
