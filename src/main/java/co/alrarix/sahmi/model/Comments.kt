package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * One page of comments. The counts and reaction flags are vars, so a row can change them in place
 * after a reaction or a reply.
 */
data class Comments(
    @SerializedName("data")
    val data: List<Data> = listOf()
) {
    /**
     * Defaults on every parameter give a no-arg constructor, so keys missing from the JSON keep
     * these values rather than null.
     */
    data class Data(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("ticker_id")
        val tickerId: Int = 0,
        @SerializedName("body")
        val body: String = "",
        @SerializedName("hdate")
        val hDate: String = "",
        @SerializedName("user_info")
        val userInfo: UserInfo = UserInfo(),
        @SerializedName("like_count")
        var likeCount: Int = 0,
        @SerializedName("dislike_count")
        var dislikeCount: Int = 0,
        @SerializedName("replies_count")
        var repliesCount: Int = 0,
        @SerializedName("liked")
        var liked: Boolean = false,
        @SerializedName("disliked")
        var disliked: Boolean = false
    ) {
        /**
         * A missing user_info yields an empty UserInfo, so a row can read the name and avatar
         * without a null check.
         */
        data class UserInfo(
            @SerializedName("name")
            val name: String = "",
            @SerializedName("avatar")
            val avatar: String = ""
        )
    }
}
