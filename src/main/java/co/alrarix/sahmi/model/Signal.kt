/*
 * Gson-mapped signal payload whose buy and sell arrays share one entry type: a ticker plus date,
 * date0 and Price, alongside a last-update string.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing JSON key leaves an empty value.
 */
data class Signal(
    @SerializedName("items") val items: Items = Items(),
    @SerializedName("last_update") val lastUpdate: String = ""
) {
    data class Items(
        @SerializedName("buy") val buy: List<Buy> = emptyList(),
        @SerializedName("sell") val sell: List<Buy> = emptyList()
    ) {
        /**
         * Serves as the entry type for both buy and sell, so both arrays must have this shape.
         */
        data class Buy(
            @SerializedName("items") val items: Items = Items(),
            @SerializedName("ticker") val ticker: String = ""
        ) {
            // Resolves ahead of the enclosing Signal.Items inside Buy
            data class Items(
                @SerializedName("date") val date: String = "",
                @SerializedName("date0") val date0: String = "",
                @SerializedName("price") val price: Price = Price()
            )
        }
    }
}
