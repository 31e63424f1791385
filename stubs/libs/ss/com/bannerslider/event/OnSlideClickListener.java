// Stand-in for bannerslider (ss.com.bannerslider): tap on a slide.
package ss.com.bannerslider.event;

public interface OnSlideClickListener {
    void onSlideClick(int position);
}
