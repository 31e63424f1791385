/*
 * Gson-mapped ticker list reusing TickerDetails.Ticker entries, plus a last-update string.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Tickers(
    @SerializedName("items") val items: List<TickerDetails.Ticker> = emptyList(),
    @SerializedName("last_update") val lastUpdate: String = ""
)
