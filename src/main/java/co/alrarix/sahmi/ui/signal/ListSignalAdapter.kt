/*
 * Binds one SignalView to a swipeable stock row in a Groupie list. It fills in the symbol, name,
 * price, signed change with percentage and a month/day date, and shows one of the two favorite
 * icons based on isFavorite. Favorite taps go to SignalViewModel.handleFavorites, and the
 * notification action only shows a message. Tapping the row navigates to stockInfoFragment,
 * passing the ticker under Constant.KEY_TICKER_DETAIL.
 */
package co.alrarix.sahmi.ui.signal

import android.graphics.Color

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

internal class ListSignalAdapter(val item: SignalView,  val viewModel: SignalViewModel,var isFavorite: Boolean = false) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        with(viewHolder.itemView) {

            tvName.text = item.ticker.symbolFA
            tvFullName.text = item.ticker.nameFA
            // Cuts everything after the decimal point before formatting, so a current price of
            // 1234.5 is formatted from "1234".
            tvCurrentPrice.text = item.signal.items.price.current.toString().substringBefore(".").toCurrencyFormat()

            val priceData = item.signal.items.price
            // For an exchange of 120 and a percentageChange of 1.5 this gives "+", the formatted
            // 120, then " ( 1.5 % )"; a negative exchange keeps its own minus sign, and zero gets
            // no sign.
            val percentageStatusFormat =
                StringBuilder()
                    .append(if (priceData.exchange > 0) "+" else "")
                    .append(priceData.exchange.toString().toCurrencyFormat())
                    .append(" ( ")
                    .append(priceData.percentageChange)
                    .append(" % )")

            txtPercentageStatus.setText(percentageStatusFormat.toString())
            // A change of zero falls into the else branch and gets the same color as a loss.
            if (priceData.exchange > 0){
                txtPercentageStatus.setTextColor( Color.parseColor("#08d8a6"))
            }else
                txtPercentageStatus.setTextColor( Color.parseColor("#e23e56") )


            // The date may fail to convert, and the row then shows no date.
            val persianDate = toPersianDate(item.signal.items.date)

            // Only the month and the day are shown, separated by " / "; the year is left out.
            tvMetaInfo.text = if (persianDate == null) "" else StringBuilder()
                .append(persianDate?.shMonth)
                .append(" / ")
                .append(persianDate?.shDay).toString()

            // The icons follow isFavorite as it stands at bind time; the favorite action below
            // does not change this field.
            if (!isFavorite){
                imgFavEnable.gone();
                imgFavDisable.show();
            }else{
                imgFavEnable.show()
                imgFavDisable.gone()
            }
            actionBtnFavorites.setOnClickListener {
                // Closes the swipe layout before acting, so the row does not stay open after a
                // tap.
                rootSwipeLayout.close(true)
                viewModel.handleFavorites(item.ticker)
            }
            actionBtnNotification.setOnClickListener {
                rootSwipeLayout.close(true)
                MessageAlert.showMessage("امکان استفاده از این ویژگی در نسخه های بعدی فعال خواهد شد")

            }
            rootLayout.setOnClickListener {
                it.findNavController().navigate(R.id.stockInfoFragment,bundleOf(Constant.KEY_TICKER_DETAIL to item.ticker.ticker))
            }
        }


    }


    override fun getLayout(): Int {
        return R.layout.row_stock_basic;
    }
}
