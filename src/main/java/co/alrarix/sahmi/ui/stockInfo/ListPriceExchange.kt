/*
 * Renders one row of a buy/sell order table as a Groupie item, either a header row or a data row
 * for one order level. A header row gets grey labels on a dark background. A data row is coloured
 * by side (reddish for sell, green for buy), striped by row parity and slid in from the right
 * (sell) or left (buy). Each slide-in starts after a delay that grows with the row's index, so the
 * rows appear one after another. The sell side shows count, volume and price from left to right;
 * the buy side swaps the first and last columns. Headers and data rows follow the same swap, so
 * their labels stay above the matching values.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.animation.DecelerateInterpolator
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.hideByAlpha
import co.alrarix.sahmi.utils.toCurrencyFormat
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.row_stock_price_exchange.view.*

class ListPriceExchange(
        val isTitle: Boolean,
        val fromSell: Boolean,
        val position: Int,
        val data: TickerDetails.BuyerAndSeller.BaseItem? = null) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.row_stock_price_exchange
    }

    @SuppressLint("SetTextI18n")
    override fun bind(viewHolder: ViewHolder, position: Int) {

        if (isTitle) {

            viewHolder.itemView.tvValue1.setTextColor(Color.parseColor("#929292"))
            viewHolder.itemView.tvValue2.setTextColor(Color.parseColor("#929292"))
            viewHolder.itemView.tvValue3.setTextColor(Color.parseColor("#929292"))

            viewHolder.itemView.tvValue3.text = "قیمت"
            viewHolder.itemView.tvValue2.text = "حجم"
            viewHolder.itemView.tvValue1.text = "تعداد"

            viewHolder.itemView.parentRoot.setBackgroundColor(Color.parseColor("#242833"))

            // Buy side shows the price and count columns swapped
            if (!fromSell) {
                viewHolder.itemView.tvValue1.text = "قیمت"
                viewHolder.itemView.tvValue3.text = "تعداد"
            }

        } else {

            // Runs before the delayed slide-in is posted, so the row's state is reset first and
            // the animation then plays on it.
            viewHolder.itemView.parentRoot.hideByAlpha()

            if (fromSell) {
                viewHolder.itemView.tvValue1.setTextColor(Color.parseColor("#D65C3E"))
                viewHolder.itemView.tvValue2.setTextColor(Color.parseColor("#D65C3E"))
                viewHolder.itemView.tvValue3.setTextColor(Color.parseColor("#D65C3E"))

                // The delay uses the constructor's position, not the position that bind receives.
                // For example, the row at position 3 starts its 300 ms slide after 300 ms, and the
                // row at position 0 starts at once.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {

                    // Any exception from the animation is caught and ignored, so the row simply
                    // stays in its current state.
                    try {
                        YoYo.with(Techniques.SlideInRight)
                                .interpolate(DecelerateInterpolator())
                                .duration(300)
                                .playOn(viewHolder.itemView.parentRoot)
                    } catch (e: Exception) {
                    }

                }, this.position * 100L)
            } else {
                viewHolder.itemView.tvValue1.setTextColor(Color.parseColor("#08d8a6"))
                viewHolder.itemView.tvValue2.setTextColor(Color.parseColor("#08d8a6"))
                viewHolder.itemView.tvValue3.setTextColor(Color.parseColor("#08d8a6"))

                Handler(Looper.getMainLooper()).postDelayed(Runnable {

                    try {
                        YoYo.with(Techniques.SlideInLeft)
                                .interpolate(DecelerateInterpolator())
                                .duration(300)
                                .playOn(viewHolder.itemView.parentRoot)
                    } catch (e: Exception) {
                    }


                }, this.position * 100L)
            }

            // Sell layout. If data is null, all three texts are set to null.
            viewHolder.itemView.tvValue1.text = data?.count?.toString()?.toCurrencyFormat()
            viewHolder.itemView.tvValue2.text = data?.volume?.toCurrencyFormat()
            viewHolder.itemView.tvValue3.text = data?.price?.toCurrencyFormat()

            // Puts the buy side's price in the first column and its count in the last, matching
            // the header swap above.
            if (!fromSell) {
                viewHolder.itemView.tvValue3.text = data?.count?.toString()?.toCurrencyFormat()
                viewHolder.itemView.tvValue1.text = data?.price?.toCurrencyFormat()
            }

            // Only odd positions get a stripe; even ones are cleared, as a recycled view may
            // hold a stripe or the header colour.
            when (this.position % 2) {
                // For example, positions 1 and 3 get the stripe colour, and positions 0 and 2 are
                // set to transparent.
                1 -> viewHolder.itemView.parentRoot.setBackgroundColor(Color.parseColor("#333845"))
                else -> viewHolder.itemView.parentRoot.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
