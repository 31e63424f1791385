package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this type directly from the blog's top-level JSON array of categories.
 */
class Categories : ArrayList<Categories.CategoriesItem>() {
    /**
     * Every parameter has a default, so a no-arg constructor exists and any key missing from the
     * JSON keeps its default.
     */
    data class CategoriesItem(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("count")
        val count: Int = 0,
        @SerializedName("name")
        val name: String = ""
    )
}
