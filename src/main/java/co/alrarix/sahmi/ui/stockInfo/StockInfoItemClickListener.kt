/*
 * Shows a short tooltip balloon with the tapped indicator's name above the active-indicators list.
 * Tapping the balloon opens the web view at the configured post URL joined with that item's post
 * id. The fragment's balloon field holds the current balloon, so each tap dismisses the previous
 * one before replacing it, and only one is shown at a time.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import co.alrarix.sahmi.R
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.ViewHolder

internal class StockInfoItemClickListener(private val fragment: StockInfoFragment) : OnItemClickListener {


    /**
     * The item is cast to ListIndicatorsAdapter, so any other item type in this list throws a
     * ClassCastException here.
     */
    override fun onItemClick(item: Item<ViewHolder>, view: View) {
        fragment.balloon?.dismiss()
        fragment.balloon = Balloon.Builder(view.context)
            .setArrowSize(0)
            .setHeight(45)
            .setArrowPosition(0.5F)
            .setCornerRadius(7F)
            .setAlpha(0.9F)
            .setText(
                "   ${(item as ListIndicatorsAdapter).data.nameFa}   "
            )
            .setTextColorResource(R.color.colorPrimaryDark)
            .setBackgroundColorResource(R.color.colorPrimary)
            .setOnBalloonClickListener {
                // The balloon is dismissed before navigating so it does not stay over the
                // destination screen.
                fragment.balloon?.dismiss()
                // The URL is the configured post URL followed directly by the post id, with no
                // separator added.
                fragment.findNavController()
                    .navigate(
                        R.id.webviewFragment,
                        bundleOf(
                            "URL" to "${
                                fragment.viewModel.config.value?.appConfig?.candlestick?.postUrl

                            }${
                                item.data.postId
                            }"
                        )
                    )
            }
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            // Bound to the fragment's view, so leaving the screen dismisses it
            .setLifecycleOwner(fragment.viewLifecycleOwner)
            .setAutoDismissDuration(3000L)
            .build()


        // Anchored to the whole list rather than the tapped row; requireView throws if the
        // fragment has no view.
        fragment.balloon?.showAlignTop(
            fragment.requireView().findViewById<RecyclerView>(R.id.rcActiveIndicators)
        )

    }
}
