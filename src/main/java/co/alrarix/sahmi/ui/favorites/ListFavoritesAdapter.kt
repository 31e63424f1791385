/*
 * Binds one favourite row: the ticker's names, its current price, the signed price change with its
 * percentage, and the favourite's date as a Persian month and day. The row's actions work on state
 * passed in by the screen that built it: the GroupAdapter holding the row, the optional
 * originalData list and the view model. A tap opens the stock info screen for the ticker.
 */
package co.alrarix.sahmi.ui.favorites

import android.graphics.Color

import androidx.core.os.bundleOf
import androidx.navigation.findNavController

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Favorites
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.toCurrencyFormat
import co.alrarix.sahmi.utils.toPersianDate

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.row_stock_basic.view.*

/**
 * A favourite ticker with its price; the swipe action removes it from the list, from the data the
 * list is rebuilt from, and from the server.
 */
class ListFavoritesAdapter(
    val item: FavoritesView,
    val viewModel: FavoritesViewModel,
    val adapter: GroupAdapter<ViewHolder>,
    val originalData: Favorites?
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.row_stock_basic

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            val price = item.fav.price
            tvName.text = item.ticker.symbolFA
            tvFullName.text = item.ticker.nameFA
            tvCurrentPrice.text = price.current.toString().toCurrencyFormat()
            // A plus sign is added only for a positive change; a negative change keeps the minus
            // from toString, and zero gets no sign. An exchange of 1500 with a percentageChange of
            // 2.3 reads "+", then 1500 in currency format, then " ( 2.3 % )".
            txtPercentageStatus.text = StringBuilder()
                .append(if (price.exchange > 0) "+" else "")
                .append(price.exchange.toString().toCurrencyFormat())
                .append(" ( ").append(price.percentageChange).append(" % )").toString()
            // Zero falls in with the negatives, so an unchanged price takes the same colour as a
            // fall.
            txtPercentageStatus.setTextColor(Color.parseColor(if (price.exchange > 0) "#08d8a6" else "#e23e56"))
            val date = item.fav.date.toPersianDate()
            tvMetaInfo.text = "${date?.shMonth} / ${date?.shDay}"
            // Every row in this list is a favourite, so the enabled icon is always the one shown.
            imgFavEnable.show()
            imgFavDisable.gone()

            actionBtnFavorites.setOnClickListener {
                rootSwipeLayout.close(true)
                // The item is taken out of originalData first, so a later rebuild from that list
                // won't bring it back. Only then is it removed from the adapter, and
                // handleFavorites, the same toggle the ticker picker uses, removes it on the view
                // model side.
                originalData?.items?.remove(item.fav)
                adapter.remove(this@ListFavoritesAdapter)
                viewModel.handleFavorites(item.ticker)
            }
            actionBtnNotification.setOnClickListener {
                rootSwipeLayout.close(true)
                MessageAlert.showMessage("امکان استفاده از این ویژگی در نسخه های بعدی فعال خواهد شد")
            }
            rootLayout.setOnClickListener {
                // The stock info screen gets only the ticker code, under
                // Constant.KEY_TICKER_DETAIL, not the whole ticker.
                it.findNavController().navigate(R.id.stockInfoFragment, bundleOf(Constant.KEY_TICKER_DETAIL to item.ticker.ticker))
            }
        }
    }
}
