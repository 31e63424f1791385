/*
 * Groupie row that renders one ticker with its analysis snapshot: symbol and name, current price,
 * a month/day date, the signed change with its percentage, and the favorite icon state. Each swipe
 * action first closes the swipe layout and then acts: favorites hands the toggle to
 * FiltersViewModel.handleFavorites, and notification shows a fixed message. Tapping the row
 * navigates to stockInfoFragment and passes ticker.ticker under Constant.KEY_TICKER_DETAIL.
 */
package co.alrarix.sahmi.ui.filters

import android.graphics.Color
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Analyse
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.toCurrencyFormat
import co.alrarix.sahmi.utils.toPersianDate
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.row_stock_basic.view.*

internal class ListAnalyseAdapter(
    val ticker: TickerDetails.Ticker,
    val analyse: Analyse.Item,
    val viewModel: FiltersViewModel,
    var isFavorite: Boolean = false
) : Item<ViewHolder>() {


    override fun bind(viewHolder: ViewHolder, position: Int) {

        viewHolder.itemView.apply {

            tvName.text = ticker.symbolFA
            tvFullName.text = ticker.nameFA

            // Everything from the first dot onward is dropped before formatting, so a price
            // printed as 1234.5 becomes "1234" and is then passed to toCurrencyFormat.
            tvCurrentPrice.text = analyse.items.price.current.toString().substringBefore(".").toCurrencyFormat()

            val date = analyse.items.date.toPersianDate()
            tvMetaInfo.text = "${date?.shMonth} / ${date?.shDay} "

            // A "+" is added only for a positive exchange, because a negative value already prints
            // its own minus. For example, exchange 250 with percentageChange 1.2 yields "+"
            // followed by the formatted 250 and " ( 1.2 % )".
            txtPercentageStatus.text = StringBuilder()
                .apply { if (analyse.items.price.exchange > 0) append("+") }
                .append(analyse.items.price.exchange.toString().toCurrencyFormat())
                .append(" ( ").append(analyse.items.price.percentageChange).append(" % )")
                .toString()
            // A zero exchange gets the same colour as a negative one.
            if (analyse.items.price.exchange > 0) {
                txtPercentageStatus.setTextColor(Color.parseColor("#08d8a6"))
            } else {
                txtPercentageStatus.setTextColor(Color.parseColor("#e23e56"))
            }
            // The icons reflect isFavorite as it stands at bind time. handleFavorites below does
            // not change this field.
            if(isFavorite) {
                imgFavEnable.show()
                imgFavDisable.gone()
            }else {
                imgFavEnable.gone()
                imgFavDisable.show()
            }
            actionBtnFavorites.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    rootSwipeLayout.close(true)
                    viewModel.handleFavorites(ticker)
                }
            })
            actionBtnNotification.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    rootSwipeLayout.close(true)
                    MessageAlert.showMessage("امکان استفاده از این ویژگی در نسخه های بعدی فعال خواهد شد")
                }
            })
            rootLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    view.findNavController().navigate(R.id.stockInfoFragment,bundleOf( Constant.KEY_TICKER_DETAIL to ticker.ticker))
                }
            })
        }

    }

    override fun getLayout(): Int = R.layout.row_stock_basic


}
