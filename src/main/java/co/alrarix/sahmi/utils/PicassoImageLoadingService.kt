/*
 * Lets the banner slider load its images through Picasso's shared instance. Each overload does
 * nothing when no ImageView is passed. The third overload also sets drawables to show while
 * loading and on failure.
 */
package co.alrarix.sahmi.utils

import android.widget.ImageView
import com.squareup.picasso.Picasso
import ss.com.bannerslider.ImageLoadingService

class PicassoImageLoadingService : ImageLoadingService {

    override fun loadImage(url: String?, imageView: ImageView?) {
        imageView?.let { Picasso.get().load(url).into(it) }
    }

    override fun loadImage(resource: Int, imageView: ImageView?) {
        imageView?.let { Picasso.get().load(resource).into(it) }
    }

    override fun loadImage(url: String?, placeHolder: Int, errorDrawable: Int, imageView: ImageView?) {
        imageView?.let { Picasso.get().load(url).placeholder(placeHolder).error(errorDrawable).into(it) }
    }
}
