/*
 * Robolectric tests of comments and messages: the comment list opened from home and from a ticker,
 * sending comments and replies, reactions, the checks that refuse a comment, and the messages
 * screen with its tabs, seen marking, search and paging. named gives the account a first name
 * before launch. commentRefusedWithoutNameOrWhenShort shows that a comment is refused without one.
 * row scrolls a position into view before taking its holder, and scrollDown scrolls far enough to
 * reach a list's end so the next page is requested.
 */
package co.alrarix.sahmi

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SocialTest : AppTest() {

    private fun list(id: Int) = view<RecyclerView>(id)

    /** The row at [pos], scrolled into view first. */
    private fun row(id: Int, pos: Int): View {
        list(id).scrollToPosition(pos); idle(1)
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the scroll must
        // come first.
        return list(id).findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun scrollDown(id: Int) { list(id).scrollBy(0, 100_000); idle() }

    private fun named() { signIn(); api.account(PHONE)!!.firstName = "سارا"; launch(signedIn = false) }

    @Test
    fun allCommentsFromHomePaged() {
        named()
        click(R.id.btnComments)
        assertEquals(R.id.commentsFragment, destination)
        assertEquals("آخرین نظرات", view<TextView>(R.id.appBarTitle).text.toString())
        // The list opened from home belongs to no ticker, so the add button is hidden.
        assertEquals(View.GONE, view<View>(R.id.btnAddComment).visibility)
        assertTrue(api.requests.contains("GET /v1/comments?page=1"))
        val first = row(R.id.listComments, 0)
        assertEquals("روند آلراکس این هفته خوب بوده است.", text(first, R.id.tvComment))
        assertEquals("#آلراکس", text(first, R.id.tvStockName))
        assertEquals("1", text(first, R.id.tvCommentsCount))
        // a reply sent first leaves paging going
        first.findViewById<View>(R.id.btnReplyComment).performClick(); idle(1)
        type(R.id.etComment, "من هم همین نظر را دارم")
        click(R.id.btnSendComment)
        // The reply is stored under comment 1, the first row's comment.
        assertEquals(1, api.comments.last().parentId)
        scrollDown(R.id.listComments)
        assertTrue(api.requests.contains("GET /v1/comments?page=2"))
        // Page 2 is requested only once the end is reached, and after it the list holds 7 items.
        assertEquals(7, list(R.id.listComments).adapter!!.itemCount)
    }

    @Test
    fun commentOnTickerReplyAndReact() {
        named()
        nav.navigate(R.id.stockInfoFragment, bundleOf("TICKER_ID" to "IRO1ALRX0001")); idle()
        click(R.id.btnBottomComments)
        assertEquals(R.id.commentsFragment, destination)
        assertEquals("نظرات آلراکس", view<TextView>(R.id.appBarTitle).text.toString())
        // The ticker's comments are fetched by its id, 1, in the path.
        assertTrue(api.requests.contains("GET /v1/comments/1?page=1"))
        assertEquals(3, list(R.id.listComments).adapter!!.itemCount)

        click(R.id.btnAddComment)
        assertEquals(View.VISIBLE, view<View>(R.id.clSendNewComment).visibility)
        type(R.id.etComment, "خرید پله ای در این قیمت")
        click(R.id.btnSendComment)
        assertEquals("نظر شما ثبت شد", toast())
        val mine = api.comments.last()
        // A new comment carries the ticker id and no parent.
        assertEquals(1 to null, mine.tickerId to mine.parentId)
        assertEquals("خرید پله ای در این قیمت", text(row(R.id.listComments, 0), R.id.tvComment))
        // It is inserted at the top, taking the list from 3 to 4 items.
        assertEquals(4, list(R.id.listComments).adapter!!.itemCount)

        // reply to the second row (comment 1, one reply so far)
        row(R.id.listComments, 1).findViewById<View>(R.id.btnReplyComment).performClick(); idle(1)
        // The hint names the author of the comment being replied to.
        assertEquals("پاسخ به نظر رضا", view<TextView>(R.id.etComment).hint.toString())
        type(R.id.etComment, "من هم همین نظر را دارم")
        click(R.id.btnSendComment)
        assertEquals(1, api.comments.last().parentId)
        // The reply raises that comment's reply count from 1 to 2.
        assertEquals("2", text(row(R.id.listComments, 1), R.id.tvCommentsCount))

        // like, then switch to dislike
        val c1 = api.comments.first { it.id == 1 }
        row(R.id.listComments, 1).findViewById<View>(R.id.parentLike).performClick(); idle()
        assertEquals("like", c1.reactions.values.single())
        row(R.id.listComments, 1).findViewById<View>(R.id.parentNotLike).performClick(); idle()
        // Switching from like to dislike replaces the user's single reaction instead of adding a
        // second one.
        assertEquals("dislike", c1.reactions.values.single())
        val r = row(R.id.listComments, 1)
        assertEquals("4" to "2", text(r, R.id.tvLikeCount) to text(r, R.id.tvNotLikeCount))
        // after the reply, the add button writes a top-level comment again
        click(R.id.btnAddComment)
        type(R.id.etComment, "فروش در مقاومت بعدی")
        click(R.id.btnSendComment)
        assertEquals(1 to null, api.comments.last().let { it.tickerId to it.parentId })
    }

    @Test
    fun commentRefusedWithoutNameOrWhenShort() {
        launch()
        // TICKER_ID is passed here as an Int.
        nav.navigate(R.id.commentsFragment, bundleOf("TICKER_ID" to 1)); idle()
        click(R.id.btnAddComment)
        // Without a first name, adding a comment sends the user to the profile screen with this
        // toast.
        assertEquals(R.id.profileFragment, destination)
        assertEquals("جهت ارسال نظر شما باید حساب کاربری خود را تکمیل کنید.", toast())

        api.account(PHONE)!!.firstName = "سارا"
        // The app is relaunched so it reads the account again with the new first name.
        activity.finish()
        launch(signedIn = false)
        nav.navigate(R.id.commentsFragment, bundleOf("TICKER_ID" to 1)); idle()
        click(R.id.btnAddComment)
        type(R.id.etComment, "  خوب  ")
        val before = api.comments.size
        click(R.id.btnSendComment)
        assertEquals("طول نظر کوتاه است", toast())
        // The short, space-padded text is refused before any store request is sent.
        assertEquals(before, api.comments.size)
        assertFalse(api.requests.any { it.startsWith("POST /v1/comment/store") })
    }

    @Test
    fun messagesTabsSeenSearchAndCodal() {
        launch()
        click(R.id.btnMessages)
        assertEquals(R.id.messagesFragment, destination)
        assertEquals(2, list(R.id.listMessages).adapter!!.itemCount)
        assertEquals("خوش آمدید", text(row(R.id.listMessages, 0), R.id.tvMessageTitle))
        click(R.id.btnType1)
        val r = row(R.id.listMessages, 1)
        assertEquals("ساعات پشتیبانی", text(r, R.id.tvMessageTitle))
        r.findViewById<View>(R.id.rootLayout).performClick(); idle()
        // Opening a message marks it seen with its id, and it then expands to show its
        // description.
        assertTrue(api.requests.contains("PUT /v1/messages/seen?id=2"))
        assertEquals(setOf(2), api.account(PHONE)!!.seen)
        assertEquals(View.VISIBLE, r.findViewById<View>(R.id.tvMessageDescription).visibility)

        click(R.id.appBarBtnSearch)
        type(R.id.etAppBarSearch, "نسخه")
        assertEquals(1, list(R.id.listMessages).adapter!!.itemCount)
        // Clearing the search brings back the full list before the tab switch.
        type(R.id.etAppBarSearch, "")

        click(R.id.btnKodal)
        assertTrue(api.requests.contains("GET /v1/messages/codal/all/1"))
        // The codal tab pages by the number at the end of the path: page 1 gives 5 items, and page
        // 2 brings the total to 8.
        assertEquals(5, list(R.id.listMessages).adapter!!.itemCount)
        scrollDown(R.id.listMessages)
        assertTrue(api.requests.contains("GET /v1/messages/codal/all/2"))
        assertEquals(8, list(R.id.listMessages).adapter!!.itemCount)
    }
}
