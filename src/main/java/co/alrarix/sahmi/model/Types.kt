/*
 * Holds a JSON-mapped list of coded items plus a last-update string. Gson matches each snake_case
 * key through @SerializedName, and the defaults fill keys the JSON lacks.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Types(
    @SerializedName("items")
    val items: List<Item> = listOf(),
    @SerializedName("last_update")
    val lastUpdate: String = ""
) {
    /**
     * Each item carries a numeric code, two names and a parentId. Every field defaults to 0 or an
     * empty string when its key is absent.
     */
    data class Item(
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("name_fa")
        val nameFa: String = "",
        @SerializedName("parent_id")
        val parentId: Int = 0
    )
}
