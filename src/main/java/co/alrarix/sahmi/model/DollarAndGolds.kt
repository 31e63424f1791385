/*
 * Maps a JSON payload with one dollar quote and a list of gold quotes onto objects through Gson's
 * SerializedName keys. Every property has a default, so a key missing from the JSON keeps its
 * default value.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class DollarAndGolds(
    @SerializedName("dollar")
    val dollar: Dollar = Dollar(),
    @SerializedName("golds")
    val golds: List<Gold?> = listOf()
) {
    /**
     * Prices are Int, so only whole numbers fit, and both update times stay as unparsed strings.
     */
    data class Dollar(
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
     * Has the same keys as Dollar but is a separate type, so changing one leaves the other
     * unchanged.
     */
    data class Gold(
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
}
