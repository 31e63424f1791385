/*
 * Gson model of an industry list with a last-update string and its items.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Industry(
    @SerializedName("items")
    val items: List<Item> = emptyList(),
    @SerializedName("last_update")
    val lastUpdate: String = ""
) {
    /**
     * industryIndex is kept as text, and a missing code or parentCode reads as 0.
     */
    data class Item(
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("industry_index")
        val industryIndex: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("name_fa")
        val nameFa: String = "",
        @SerializedName("parent_code")
        val parentCode: Int = 0
    )
}
