package co.alrarix.sahmi.ui.favorites

import android.view.View

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.row_stock_basic.view.*

/**
 * A row of the full ticker picker; a tap adds the ticker to the favourites or removes it.
 */
class ListTickersAdapter(
    val ticker: TickerDetails.Ticker,
    val viewModel: FavoritesViewModel,
    var isFavorite: Boolean = false
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.row_stock_basic

    // isFavorite is a var on the item, so rebinding a recycled view shows the latest toggled
    // state.
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            tvName.text = ticker.symbolFA
            tvFullName.text = ticker.nameFA
            // Exactly one of the two icons is visible at any time.
            fun showFavorite() {
                if (isFavorite) imgFavEnable.show() else imgFavEnable.gone()
                if (isFavorite) imgFavDisable.gone() else imgFavDisable.show()
            }
            showFavorite()
            // The picker is not rebuilt while it shows, so the row flips its own icon
            val toggle = View.OnClickListener {
                rootSwipeLayout.close(true)
                viewModel.handleFavorites(ticker)
                // The flag flips right after the request is made, not on its result.
                isFavorite = !isFavorite
                showFavorite()
            }
            rootLayout.setOnClickListener(toggle)
            actionBtnFavorites.setOnClickListener(toggle)
        }
    }
}
