/*
 * Renders one subscription plan as a Groupie row from row_subscription, filling title, subtitle,
 * discount badge, final price and a struck-through original price from the wrapped Subscription.
 * Each element is hidden when it has nothing to say: the badge when the discount is zero or less,
 * the original price when it equals the total, and the subtitle when it is null or empty.
 */
package co.alrarix.sahmi.ui.subscription

import android.graphics.Paint

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.toCurrencyFormat

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.row_subscription.view.*

internal class ListAdapter(val data: Config.AppConfig.Subscription) : Item<ViewHolder>() {
    // Each visibility is set both ways because row views are reused across plans, so a stale show
    // or gone from an earlier bind would otherwise remain.
    override fun bind(viewHolder: ViewHolder, position: Int) {
        // the original price is shown struck through next to the final price
        viewHolder.itemView.tvAmount.paintFlags = viewHolder.itemView.tvAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        if (data.discountPercentage > 0)
            show(viewHolder.itemView.clOff).also { viewHolder.itemView.tvOffValue.text = "${data.discountPercentage} درصد تخفیف" }
        else gone(viewHolder.itemView.clOff)

        viewHolder.itemView.btnTotalAmount.text = data.totalAmount.toCurrencyFormat() + " تومان"

        viewHolder.itemView.tvAmount.text = data.amount.toCurrencyFormat() + " تومان"
        // For example, amount 100000 and totalAmount 80000 show both prices with 100,000 struck
        // through, while equal prices leave only the button price.
        if (data.amount == data.totalAmount)
            gone(viewHolder.itemView.tvAmount)
        else show(viewHolder.itemView.tvAmount)

        viewHolder.itemView.tvTitle1.text = data.title
        viewHolder.itemView.tvTitle2.text = data.subTitle
        if (data.subTitle.isNullOrEmpty())
            gone(viewHolder.itemView.tvTitle2)
        else show(viewHolder.itemView.tvTitle2)
    }

    override fun getLayout(): Int {
        return R.layout.row_subscription
    }
}
