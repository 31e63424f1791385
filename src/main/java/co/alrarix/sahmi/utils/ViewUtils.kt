package co.alrarix.sahmi.utils

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.alrarix.sahmi.R
import co.alrarix.sahmi.ui.MainActivity

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's space in the layout, whereas gone() gives that space up.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

/** Keeps the view laid out but transparent, so that a later fade or slide-in reveals it. */
fun View.hideByAlpha() {
    alpha = 0f
}

/**
 * A distinct JVM name is needed, since View.show() already compiles to a static show(View) in this
 * file's class.
 */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("goneView")
fun gone(view: View) = view.gone()

/** Shows MainActivity's loading overlay; does nothing once the fragment has left its activity. */
fun Fragment.showLoadingPanel() {
    (activity as? MainActivity)?.run { runOnUiThread { showLoading() } }
}

/**
 * Like showLoadingPanel, this goes through runOnUiThread, so any thread may call it. A fragment
 * with no MainActivity does nothing.
 */
fun Fragment.hideLoadingPanel() {
    (activity as? MainActivity)?.run { runOnUiThread { hideLoading() } }
}

/**
 * The JVM names keep these from clashing with the extensions, which compile to the same static
 * signatures.
 */
@JvmName("showLoadingPanelOf")
fun showLoadingPanel(fragment: Fragment) = fragment.showLoadingPanel()

@JvmName("hideLoadingPanelOf")
fun hideLoadingPanel(fragment: Fragment) = fragment.hideLoadingPanel()

/** The fragment of that class that the nav host currently holds, or null. */
fun getFragment(activity: FragmentActivity, clazz: Class<out Fragment>): Fragment? =
    activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)
        ?.childFragmentManager?.fragments?.firstOrNull { clazz.isInstance(it) }

/**
 * In pixels, taken from the current display metrics.
 */
fun Activity.getScreenWidth() = resources.displayMetrics.widthPixels
