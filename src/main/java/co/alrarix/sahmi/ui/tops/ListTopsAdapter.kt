/*
 * Binds one Groupie row in the row_stock_basic layout for a ticker paired with its top-list entry.
 * The row shows the name, the current price, the signed change with its percentage, and a
 * month/day date. Both swipe actions close the swipe layout before they act: one passes the ticker
 * to the view model's handleFavorites, and the other only shows a message. Tapping the row opens
 * the stock info screen with the ticker as its argument. isFavorite is read only inside bind, so a
 * change to it shows only after the item is rebound.
 */
package co.alrarix.sahmi.ui.tops

import android.graphics.Color
import android.view.View

import androidx.core.os.bundleOf
import androidx.navigation.findNavController

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.toCurrencyFormat
import co.alrarix.sahmi.utils.toPersianDate

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.row_stock_basic.view.*

class ListTopsAdapter(
        val item: TopView,
        val viewModel: TopsViewModel,
        var isFavorite: Boolean = false
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.row_stock_basic
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            tvName.text = item.ticker.symbolFA
            tvFullName.text = item.ticker.nameFA
            // The price is turned into a string and cut at the first ".", which drops any decimals
            // before currency formatting, so 12500.0 becomes "12500".
            tvCurrentPrice.text = item.top.items.price.current.toString()
                    .substringBefore(".").toCurrencyFormat()

            txtPercentageStatus.text = StringBuilder().apply {
                // Only positive changes get an explicit "+". Negative values already carry their
                // own sign, and zero gets no sign.
                if (item.top.items.price.exchange > 0) {
                    append("+")
                }
                append(item.top.items.price.exchange.toString().toCurrencyFormat())
                        .append(" ( ").append(item.top.items.price.percentageChange).append(" % )")
            }.toString()
            // A change of exactly zero falls into the else branch and is colored the same as a
            // loss.
            if (item.top.items.price.exchange > 0) {
                txtPercentageStatus.setTextColor(Color.parseColor("#08d8a6"))
            } else {
                txtPercentageStatus.setTextColor(Color.parseColor("#e23e56"))
            }

            val persianDate = item.top.items.date.toPersianDate()
            tvMetaInfo.text = StringBuilder().apply {
                // persianDate may be null, and StringBuilder appends a null value as the text
                // "null".
                append(persianDate?.shMonth).append(" / ")
                        .append(persianDate?.shDay)
            }.toString()

            // favorite icon handler
            if (isFavorite.not()) {
                imgFavEnable.gone()
                imgFavDisable.show()
            } else {
                imgFavEnable.show()
                imgFavDisable.gone()
            }

            actionBtnFavorites.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Closing the swipe layout first keeps the row from staying swiped open after
                    // the action.
                    rootSwipeLayout.close(true)
                    viewModel.handleFavorites(item.ticker)
                }
            })

            actionBtnNotification.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    rootSwipeLayout.close(true)
                    MessageAlert.showMessage("امکان استفاده از این ویژگی در نسخه های بعدی فعال خواهد شد")
                }
            })

            rootLayout.setOnClickListener {
                it.findNavController()
                        .navigate(
                                R.id.stockInfoFragment,
                                bundleOf(Constant.KEY_TICKER_DETAIL to item.ticker.ticker)
                        )
            }
        }
    }
}
