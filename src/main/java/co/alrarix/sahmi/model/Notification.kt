package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON payload of a push message; action tells the app which screen metaData.id belongs to.
 */
data class Notification(
    @SerializedName("action")
    val action: String = "",
    @SerializedName("meta_data")
    val metaData: MetaData = MetaData(),
    @SerializedName("message")
    val message: String = ""
) {
    /**
     * A missing meta_data object or id key leaves id as the empty string, never null.
     */
    data class MetaData(
        @SerializedName("id")
        val id: String = ""
    )
}
