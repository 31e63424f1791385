/*
 * Groupie item that binds one Comments.Data to the row_comment layout: author, date, body, like,
 * dislike and reply counts, and an optional stock tag. Like and dislike taps update the counts and
 * flags on the shared data object right away, redraw the thumbs, and only then ask
 * CommentsFragment to send the reaction. Reply, stock-tag and show-replies taps are handed to
 * CommentsFragment with this comment's data, id or stockId.
 */
package co.alrarix.sahmi.ui.comments

import android.view.View

import androidx.core.content.ContextCompat

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Comments
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.show

import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.row_comment.view.*

internal class ListCommentsAdapter(
    val  data: Comments.Data,
    val stockName:String = "",
    val commentsFragment: CommentsFragment,
    val stockId:Int
): Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.row_comment

    // Chooses thumb icons and tints from the two flags; liked is checked first, so it wins if both
    // flags are true, and neither flag gives two grey thumbs.
    fun updateLikeNodes(v:View){
        if (data.liked){
            //like
            v.imgLike.setImageResource(R.drawable.ic_thumb_1)
            v.imgNotLike.setImageResource(R.drawable.ic_thumb_2)
            v.imgNotLike.setColorFilter(ContextCompat.getColor(v.context, R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN)
            v.imgLike.setColorFilter(ContextCompat.getColor(v.context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN)
        }else if (data.disliked){
            //dislike
            v.imgLike.setImageResource(R.drawable.ic_thumb_2)
            v.imgNotLike.setImageResource(R.drawable.ic_thumb_1)
            v.imgLike.setColorFilter(ContextCompat.getColor(v.context, R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN)
            v.imgNotLike.setColorFilter(ContextCompat.getColor(v.context, R.color.colorRed), android.graphics.PorterDuff.Mode.SRC_IN)
        }else {
            //none
            v.imgLike.setImageResource(R.drawable.ic_thumb_2)
            v.imgNotLike.setImageResource(R.drawable.ic_thumb_2)
            v.imgNotLike.setColorFilter(ContextCompat.getColor(v.context, R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN)
            v.imgLike.setColorFilter(ContextCompat.getColor(v.context, R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN)
        }
    }

    // Rows are recycled, so every view that varies between comments is reset here, not just set
    // once.
    override fun bind(viewHolder: ViewHolder, position: Int) {

        viewHolder.itemView.tvDate.text = data.hDate
        viewHolder.itemView.tvName.text = data.userInfo.name

        Picasso.get().load(data.userInfo.avatar).into(viewHolder.itemView.imgAvatar);

        viewHolder.itemView.tvComment.text = data.body
        viewHolder.itemView.tvNotLikeCount.text = data.dislikeCount.toString()
        viewHolder.itemView.tvLikeCount.text = data.likeCount.toString()

        // A comment with zero replies hides both the count and the show-replies button, so a
        // reused row does not keep another comment's reply count.
        if (data.repliesCount>0) {
            viewHolder.itemView.tvCommentsCount.text = data.repliesCount.toString()
            viewHolder.itemView.tvCommentsCount.show()
            viewHolder.itemView.showRepliesButton.show()
        }
        else {
            viewHolder.itemView.showRepliesButton.gone()
            viewHolder.itemView.tvCommentsCount.gone()
        }

       updateLikeNodes(viewHolder.itemView)

        // An empty stockName (the default) hides the tag; otherwise it gets a '#' prefix, so "ABC"
        // shows as "#ABC".
        if(stockName.isEmpty()) {
            viewHolder.itemView.tvStockName.hide()
            viewHolder.itemView.btnReplyComment.show()
        }else {
            viewHolder.itemView.tvStockName.text = "#" + stockName
            viewHolder.itemView.tvStockName.show()
        }

        // The listeners capture this item's data and stockId, so a tap always acts on the comment
        // bound here.
        viewHolder.itemView.btnReplyComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                commentsFragment.replyToComment(data, stockId)
            }
        })

        // A repeat dislike is ignored. Switching from a like moves one vote across, so 5 likes and
        // 2 dislikes become 4 and 3. With no prior vote, only the dislikes rise, from 2 to 3. The
        // flags are then updated so the next tap sees the new state.
        viewHolder.itemView.parentNotLike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(data.disliked) return
                if (data.liked) {
                    data.likeCount -= 1
                    data.dislikeCount += 1
                    viewHolder.itemView.tvLikeCount.text = data.likeCount.toString()
                    viewHolder.itemView.tvNotLikeCount.text = data.dislikeCount.toString()
                } else viewHolder.itemView.tvNotLikeCount.text = (++data.dislikeCount).toString()
                data.disliked = true
                data.liked = false
                updateLikeNodes(viewHolder.itemView)
                // false marks a dislike. The row has already changed, so the screen does not wait
                // on the network.
                commentsFragment.sendReaction(false, data.id)

            }
        })

        // Mirrors the dislike handler. A repeat like is ignored. Switching from a dislike turns 5
        // likes and 2 dislikes into 6 and 1. With no prior vote, only the likes rise.
        viewHolder.itemView.parentLike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
             if (data.liked) return
                if (data.disliked) {
                    data.dislikeCount -= 1
                    data.likeCount += 1
                    viewHolder.itemView.tvNotLikeCount.text = data.dislikeCount.toString()
                    viewHolder.itemView.tvLikeCount.text = data.likeCount.toString()
                } else viewHolder.itemView.tvLikeCount.text = (++data.likeCount).toString()
                data.disliked = false
                data.liked = true
                updateLikeNodes(viewHolder.itemView)
                // true marks a like, sent after the local update.
                commentsFragment.sendReaction(true, data.id)

            }
        })

        viewHolder.itemView.tvStockName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
              commentsFragment.navigateToStockComment(stockId)
            }
        })

        viewHolder.itemView.showRepliesButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the replies for this comment by its id.
                commentsFragment.navigateReply(data.id)
            }
        })


    }
}
