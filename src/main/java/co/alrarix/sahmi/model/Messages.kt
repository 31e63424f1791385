/*
 * Models a JSON payload of messages grouped by source under items, with a last-update string.
 * Three groups are typed Message lists, and every field has a default.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Messages(
    @SerializedName("items")
    val items: Items = Items(),
    @SerializedName("last_update")
    val lastUpdate: String = ""
) {
    data class Items(
        @SerializedName("codal")
        val codal: List<Any> = listOf(),
        @SerializedName("market")
        val market: List<Message> = listOf(),
        @SerializedName("private")
        val privateMessages: List<Message> = listOf(),
        @SerializedName("system")
        val system: List<Message> = listOf()
    ) {
        data class Message(
            @SerializedName("id")
            val id: Int = 0,
            @SerializedName("date")
            val date: String = "",
            @SerializedName("jdate")
            val jDate: String = "",
            @SerializedName("description")
            val description: String = "",
            @SerializedName("title")
            val title: String = "",
            @SerializedName("is_seen")
            var isSeen: Boolean = true
        )
    }
}
