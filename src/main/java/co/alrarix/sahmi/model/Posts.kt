/*
 * Holds one post as the blog returns it: title and content arrive as objects wrapping a rendered
 * string, and meta holds the thumbnail, the counters and the human_time text.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this type directly from the blog's top-level JSON array of posts.
 */
class Posts : ArrayList<Posts.PostsItem>() {
    data class PostsItem(
        @SerializedName("title")
        val title: Rendered = Rendered(),
        @SerializedName("content")
        val content: Rendered = Rendered(),
        @SerializedName("link")
        val link: String = "",
        @SerializedName("meta")
        val meta: Meta = Meta()
    ) {
        /**
         * Shared by title and content; rendered defaults to an empty string.
         */
        data class Rendered(
            @SerializedName("rendered")
            val rendered: String = ""
        )

        /**
         * Only the three counters are nullable, and they are strings, so a caller must parse them
         * and handle null.
         */
        data class Meta(
            @SerializedName("thumbnail_url_150")
            val thumbnailUrl150: String = "",
            @SerializedName("post_like_count")
            val postLikeCount: String? = null,
            @SerializedName("post_views_count")
            val postViewsCount: String? = null,
            @SerializedName("post_comment_count")
            val postCommentCount: String? = null,
            @SerializedName("human_time")
            val humanTime: String = ""
        )
    }
}
