/*
 * Holds one item of a JSON response for Gson to fill. Each field reads the snake_case key named in
 * its annotation, and every field defaults to an empty string.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class KodalResponseModelItem(
    @SerializedName("date")
    val date: String = "",
    @SerializedName("excel")
    val excel: String = "",
    @SerializedName("letter_number")
    val letterNumber: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("pdf")
    val pdf: String = "",
    @SerializedName("symbol")
    val symbol: String = "",
    @SerializedName("title")
    val title: String = ""
)
