/*
 * Renders one row of the analysis list as a Groupie item for a ticker and its analysis entry. bind
 * fills in the symbol, the name, the whole-number current price, the signed change with its
 * percentage in a colour chosen by sign, and a Persian month/day. It picks the favourite icon from
 * isFavorite. Swiping reveals two actions: favourites, which closes the swipe layout and toggles
 * the ticker through the view model, and notifications, which closes it and shows a message.
 * Tapping the row navigates to stockInfoFragment with the ticker's id in the bundle.
 */
package co.alrarix.sahmi.ui.analyse

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.findNavController

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Analyse
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.SwipeRevealLayout
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.toCurrencyFormat
import co.alrarix.sahmi.utils.toPersianDate

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class ListAnalyseAdapter(
    val ticker: TickerDetails.Ticker,
    val analyse: Analyse.Item,
    val viewModel: AnalyseViewModel,
    var isFavorite: Boolean = false
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        itemView.findViewById<TextView>(R.id.tvName).text = ticker.symbolFA
        itemView.findViewById<TextView>(R.id.tvFullName).text = ticker.nameFA
        // The decimal string is cut at the point before formatting, e.g. 12345.0 becomes "12345".
        itemView.findViewById<TextView>(R.id.tvCurrentPrice)
            .text = analyse.items.price.current.toString().substringBefore(".")
            .toCurrencyFormat()
        val price = analyse.items.price
        itemView.findViewById<TextView>(R.id.txtPercentageStatus).text = StringBuilder().apply {
            // Only strictly positive changes get an explicit "+"; a negative value already carries
            // "-" from toString, and zero gets no sign. The result reads like "+<formatted change>
            // ( 1.2 % )".
            if (price.exchange > 0f)
                append("+")

            append(price.exchange.toString().toCurrencyFormat())
                .append(" ( ")
                .append(price.percentageChange)
                .append(" % )")
        }.toString()
        // A change of exactly zero takes the same colour as a negative one.
        if (price.exchange > 0f)
            itemView.findViewById<TextView>(R.id.txtPercentageStatus)
                .setTextColor(Color.parseColor("#08d8a6"))
        else
            itemView.findViewById<TextView>(R.id.txtPercentageStatus)
                .setTextColor(Color.parseColor("#e23e56"))

        // toPersianDate may return null, in which case the safe calls make the label read "null /
        // null ".
        val persianDate = analyse.items.date.toPersianDate()
        itemView.findViewById<TextView>(R.id.tvMetaInfo).text =
            "${persianDate?.shMonth} / ${persianDate?.shDay} "


        /**
         * ---------------------------- Favorites -------------------------------
         */
        // favorite enable
        if (!isFavorite) {
            // The icons only mirror isFavorite; the favourites click below does not change the
            // flag or the icons itself.
            itemView.findViewById<ImageView>(R.id.imgFavEnable).gone()
            itemView.findViewById<ImageView>(R.id.imgFavDisable).show()
        } else {
            itemView.findViewById<ImageView>(R.id.imgFavEnable).show()
            itemView.findViewById<ImageView>(R.id.imgFavDisable).gone()
        }

        itemView.findViewById<LinearLayout>(R.id.actionBtnFavorites).setOnClickListener {
            // The swipe layout is closed before the action so the row returns to its resting
            // position.
            itemView.findViewById<SwipeRevealLayout>(R.id.rootSwipeLayout).close(true)
            viewModel.handleFavorites(ticker)
        }

        itemView.findViewById<LinearLayout>(R.id.actionBtnNotification).setOnClickListener {
            itemView.findViewById<SwipeRevealLayout>(R.id.rootSwipeLayout).close(true)
            // The notification action only shows this message and does nothing else.
            MessageAlert.showMessage("امکان استفاده از این ویژگی در نسخه های بعدی فعال خواهد شد")
        }

        // The row navigates with ticker.ticker as its argument, stored under
        // Constant.KEY_TICKER_DETAIL.
        itemView.findViewById<ConstraintLayout>(R.id.rootLayout).setOnClickListener { v ->
            v.findNavController().navigate(
                R.id.stockInfoFragment,
                bundleOf(
                    Constant.KEY_TICKER_DETAIL to ticker.ticker
                )
            )
        }
    }

    /**
     * Each row inflates row_stock_basic, which must contain every view id looked up in bind.
     */
    override fun getLayout(): Int = R.layout.row_stock_basic
}
