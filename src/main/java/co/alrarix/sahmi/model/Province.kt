package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * Provinces, each with its cities; lastUpdate is compared with the config's provinces-and-cities
 * date to decide whether the stored copy is still valid.
 */
data class Province(
    @SerializedName("items")
    val items: List<Item> = listOf(),
    @SerializedName("last_update")
    val lastUpdate: String = ""
) {
    /**
     * ProfileFragment finds a user's province by searching each province's cities for the stored
     * city id, so a city id should appear under one province only.
     */
    data class Item(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("cities")
        val cities: List<City> = listOf()
    ) {
        /**
         * The city id is what the profile saves; the name is only shown in the spinner.
         */
        data class City(
            @SerializedName("id")
            val id: Int = 0,
            @SerializedName("name")
            val name: String = ""
        )
    }
}
