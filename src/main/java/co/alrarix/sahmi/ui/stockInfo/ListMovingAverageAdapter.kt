/*
 * Groupie item for one moving-average row, or for the summary row when summary is passed instead
 * of an item. bind fills a title and two value cells from whichever model is present. It then
 * reads the cell texts back and colours each cell by the status word it contains: buy, sell and
 * neutral words, in English or Persian, each get a fixed background and text colour. The summary's
 * combined buy and sell count text gets a final neutral background override.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.graphics.Color

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.row_stock_status_info.view.*

import java.util.Locale

/**
 * When both data and summary are passed, the data block runs second and overwrites the title, both
 * values and the titles container set by the summary block.
 */
class ListMovingAverageAdapter(
    val data: TickerDetails.MovingAverage.Item?,
    val summary: TickerDetails.MovingAverage.Summary? = null,
    val showContainerTitles: Boolean = false
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        summary?.let { summary ->
            viewHolder.itemView.tvTitle.text = "جمع اندیکاتور"
            viewHolder.itemView.containerTitles.gone()
            viewHolder.itemView.tvValueLeft.text = summary.status
            // Counts go on two lines; for example, buy 5 and sell 3 give "خرید (5)" above "فروش
            // (3)".
            viewHolder.itemView.tvValueRight.text = "خرید (${summary.count.buy})\nفروش (${summary.count.sell})"
        }

        data?.let { data ->

            viewHolder.itemView.tvTitle.text = data.name
            // Each cell shows the number above its status, and that status word is what the
            // colouring below matches.
            viewHolder.itemView.tvValueLeft.text = "${data.simple.value}\n${data.simple.status}"
            viewHolder.itemView.tvValueRight.text = "${data.exponential.value}\n${data.exponential.status}"

            if (showContainerTitles)
                viewHolder.itemView.containerTitles.show()
            else
                viewHolder.itemView.containerTitles.gone()

            viewHolder.itemView.tvTitle2.text = "Simple"
            viewHolder.itemView.tvTitle1.text = "Exponential"

        }

        // Colours come from the displayed text, not the model, so summary and item rows share one
        // path. Lowercasing lets "Buy" match "buy", and the branches are tried in order:
        // "12.5\nBuy" lands in the buy branch, and a text holding both buy and sell words takes
        // the buy colour.
        val leftValue = viewHolder.itemView.tvValueLeft.text.toString().toLowerCase(Locale.getDefault()).trim()
        // With no matching word the else branch clears the colours a recycled row may hold.
        when {
            leftValue.contains("buy") || leftValue.contains("خرید") -> {
                viewHolder.itemView.tvValueLeft.setBackgroundColor(
                    Color.parseColor("#08d8a6"))//خرید
                viewHolder.itemView.tvValueLeft.setTextColor(Color.BLACK)
            }

            leftValue.contains("sell") || leftValue.contains("فروش") -> {
                viewHolder.itemView.tvValueLeft.setBackgroundColor(
                    Color.parseColor("#fe414b"))//فروش
                viewHolder.itemView.tvValueLeft.setTextColor(Color.WHITE)
            }
            leftValue.contains("neutral") || leftValue.contains("معمولی") || leftValue.contains("خنثی") -> {
                viewHolder.itemView.tvValueLeft.setBackgroundColor(
                    Color.parseColor("#929292"))//خنثی
                viewHolder.itemView.tvValueLeft.setTextColor(Color.BLACK)
            }
            else -> {
                viewHolder.itemView.tvValueLeft.setBackgroundColor(Color.TRANSPARENT)
                viewHolder.itemView.tvValueLeft.setTextColor(viewHolder.itemView.tvTitle.textColors)
            }
        }

        // The right cell follows the same rules; a summary's count text holds both Persian words,
        // so it first takes the buy branch.
        val rightValue = viewHolder.itemView.tvValueRight.text.toString().toLowerCase(Locale.getDefault()).trim()
        when {
            rightValue.contains("buy") || rightValue.contains("خرید") -> {
                viewHolder.itemView.tvValueRight.setBackgroundColor(
                    Color.parseColor("#08d8a6"))//خرید
                viewHolder.itemView.tvValueRight.setTextColor(Color.BLACK)
            }

            rightValue.contains("sell") || rightValue.contains("فروش") -> {
                viewHolder.itemView.tvValueRight.setBackgroundColor(
                    Color.parseColor("#fe414b"))//فروش
                viewHolder.itemView.tvValueRight.setTextColor(Color.WHITE)
            }
            rightValue.contains("neutral") || rightValue.contains("معمولی") || rightValue.contains("خنثی") -> {
                viewHolder.itemView.tvValueRight.setBackgroundColor(
                    Color.parseColor("#929292"))//خنثی
                viewHolder.itemView.tvValueRight.setTextColor(Color.BLACK)
            }
            else -> {
                viewHolder.itemView.tvValueRight.setBackgroundColor(Color.TRANSPARENT)
                viewHolder.itemView.tvValueRight.setTextColor(viewHolder.itemView.tvTitle.textColors)
            }
        }

        // Summary rows show both buy and sell counts: mark them neutral
        if (viewHolder.itemView.tvValueRight.text.contains("خرید") &&
            viewHolder.itemView.tvValueRight.text.contains("فروش")
        ) {
            // Only the background is replaced, so the text keeps the black set by the buy branch.
            viewHolder.itemView.tvValueRight.setBackgroundColor(
                Color.parseColor("#929292"))
        }
    }

    override fun getLayout() = R.layout.row_stock_status_info
}
