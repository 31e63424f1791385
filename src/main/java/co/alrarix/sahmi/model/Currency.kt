/*
 * Top-level shape of the currency response, with the dollar-and-golds and global-markets sections
 * nested under items; every field defaults to an empty instance.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("items")
    val items: Items = Items()
) {
    data class Items(
        @SerializedName("dollar_and_golds")
        val dollarAndGolds: DollarAndGolds = DollarAndGolds(),
        @SerializedName("global_markets")
        val globalMarkets: GlobalMarkets = GlobalMarkets()
    )
}
