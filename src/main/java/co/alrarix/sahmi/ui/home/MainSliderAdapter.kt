/*
 * Banner slider adapter that serves one image slide per string in slides, in list order.
 */
package co.alrarix.sahmi.ui.home

import android.widget.ImageView

import ss.com.bannerslider.adapters.SliderAdapter
import ss.com.bannerslider.viewholder.ImageSlideViewHolder

class MainSliderAdapter
(
    private val slides: ArrayList<String>
) : SliderAdapter() {
    override fun getItemCount(): Int {
        return slides.size
    }

    // Each slide's string goes to bindImageSlide. CENTER_CROP then fills the slide, cropping any
    // overflow instead of letterboxing.
    override fun onBindImageSlide(position: Int, imageSlideViewHolder: ImageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(slides.get(position))
        imageSlideViewHolder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP

    }

}
