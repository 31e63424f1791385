/*
 * Holds the Gson-mapped market snapshot as two lists, one of fiat currency quotes and one of
 * digital currency quotes, each field bound to a snake_case JSON key. Every field has a default,
 * so a key absent from the JSON leaves an empty list, empty string or zero.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class GlobalMarkets(
    @SerializedName("currency")
    val currency: List<Currency> = emptyList(),
    @SerializedName("digital_currency")
    val digitalCurrency: List<DigitalCurrency> = emptyList()
) {
    /**
     * Prices are Int, and both update times stay as unparsed strings.
     */
    data class Currency(
        @SerializedName("jalali_last_update")
        val jalaliLastUpdate: String = "",
        @SerializedName("last_update")
        val lastUpdate: String = "",
        @SerializedName("max_price")
        val maxPrice: Int = 0,
        @SerializedName("min_price")
        val minPrice: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("price")
        val price: Int = 0,
        @SerializedName("slug")
        val slug: String = ""
    )

    /**
     * priceIrr is Long while dailyChangeIrr is Int, so only the price can exceed 2,147,483,647;
     * USD amounts and the percent stay strings and need parsing before any arithmetic.
     */
    data class DigitalCurrency(
        @SerializedName("daily_change_irr")
        val dailyChangeIrr: Int = 0,
        @SerializedName("daily_change_percent")
        val dailyChangePercent: String = "",
        @SerializedName("daily_change_usd")
        val dailyChangeUsd: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("name_fa")
        val nameFa: String = "",
        @SerializedName("price_irr")
        val priceIrr: Long = 0L,
        @SerializedName("price_usd")
        val priceUsd: String = "",
        @SerializedName("sana_usd")
        val sanaUsd: Int = 0
    )
}
