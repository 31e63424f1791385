/*
 * Renders one message row in a Groupie list, showing its title, description and time, and setting
 * the expanded or collapsed look from isDescriptionVisible. Because this flag lives on the item, a
 * rebind restores the state the user last left. Tapping the row hides the keyboard. On the first
 * tap of an unseen message, it also asks viewModel to mark the message seen and updates the row at
 * once. It then toggles the description after a short delay.
 */
package co.alrarix.sahmi.ui.messages

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.view.View

import androidx.core.content.ContextCompat

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Messages
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.toPersianDate

import com.blankj.utilcode.util.KeyboardUtils
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.row_message.view.*

internal class ListMessagesAdapter(
    var message: Messages.Items.Message,
    var isDescriptionVisible: Boolean = false, var activity: Activity? = null
, val viewModel: MessagesViewModel
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        with(viewHolder.itemView) {
            tvMessageTitle.text = message.title
            tvMessageDescription.text = message.description

            // A non-empty jDate is shown as is; otherwise the hour and minute of toPersianDate()
            // on date are joined with a colon.
            if (message.jDate.isNotEmpty())
                tvMessageTime.text = message.jDate
            else
                tvMessageTime.text = "${message.date.toPersianDate()?.hour}:${message.date.toPersianDate()?.minute}"


            // Both branches set visibility, tint and rotation, so a recycled view never keeps the
            // previous row's look.
            if (isDescriptionVisible) {
                tvMessageDescription.show()
                arrowMore.setColorFilter(
                    ContextCompat.getColor(context, R.color.mainColorAccent)
                )
                imgAlert.setColorFilter(
                    ContextCompat.getColor(context, R.color.mainColorAccent)
                )
                // The click handler adds 180 to this rotation rather than setting it, so each tap
                // flips the arrow from whatever bind left.
                arrowMore.rotation = 180f
            } else {
                tvMessageDescription.gone()

                arrowMore.setColorFilter(
                    ContextCompat.getColor(context, R.color.gray)
                )
                imgAlert.setColorFilter(
                    ContextCompat.getColor(context, R.color.gray)
                )
                arrowMore.rotation = 0f
            }

           // The background follows isSeen in both branches, for the same recycling reason.
           if ( message.isSeen){
               root.setBackgroundColor(Color.parseColor("#242833"))
           }else{
               root.setBackgroundColor(Color.parseColor("#343947"))
           }

            rootLayout.setOnClickListener {
                KeyboardUtils.hideSoftInput(it)
               // The local isSeen is set right after the request, so later taps skip the call and
               // the colour changes before any reload.
               if ( !message.isSeen) {
                   viewModel.setMessageSeen(msgId = message.id)
                   message.isSeen = true
                   root.setBackgroundColor(Color.parseColor("#242833"))

               }

                // Toggle the description, waiting a little longer while the keyboard is still open
                Handler().postDelayed({

                    try {
                    // Rotation keeps growing (0, 180, 360), which looks the same as alternating.
                    // The tint is left unchanged until the next bind.
                    arrowMore.rotation = arrowMore.rotation + 180f


                        // Visibility is read from the view, not from isDescriptionVisible, and the
                        // flag is then synced to it.
                        if (tvMessageDescription.visibility == View.VISIBLE) {
                            isDescriptionVisible = false
                            tvMessageDescription.gone()
                        } else {
                            isDescriptionVisible = true
                            tvMessageDescription.show()
                        }

                    }catch (e:Exception){}
                }, if (!KeyboardUtils.isSoftInputVisible(activity!!)) 0 else 150)


            }
        }
    }

    override fun getLayout(): Int = R.layout.row_message
}
