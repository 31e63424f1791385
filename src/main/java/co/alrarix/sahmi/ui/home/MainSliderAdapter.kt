package co.alrarix.sahmi.ui.home

import android.widget.ImageView

import ss.com.bannerslider.adapters.SliderAdapter
import ss.com.bannerslider.viewholder.ImageSlideViewHolder

class MainSliderAdapter
(
    private val main_slider: ArrayList<String>
) : SliderAdapter() {
    // The slide count follows the list size, so an empty list shows no slides.
    override fun getItemCount(): Int {
        return main_slider.size
    }

    override fun onBindImageSlide(position: Int, imageSlideViewHolder: ImageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(main_slider.get(position))
        // CENTER_CROP fills the slide frame and trims the image edges instead of letterboxing.
        imageSlideViewHolder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP

    }

}
