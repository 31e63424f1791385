/*
 * Single activity that hosts the navigation graph and turns app-wide LiveEventBus events into
 * navigation, finishing the activity, or starting image and contact picking. Back presses first go
 * to the handleBack of the favorites, home and filters fragments, and are blocked on the splash
 * screen or while the loading overlay shows. Activity results are split in two: a contact pick is
 * resolved through the ContentResolver and posted as EVENT_CONTACT_PICKED, and every other result
 * goes to EasyImage, whose first picked file is posted as EVENT_PICKED_IMAGE. onCreate must set
 * navController before initMain, because every observer it registers navigates through it.
 */
package co.alrarix.sahmi.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.ui.favorites.FavoritesFragment
import co.alrarix.sahmi.ui.filters.FiltersFragment
import co.alrarix.sahmi.ui.home.HomeFragment
import co.alrarix.sahmi.ui.home.InviteFriendsFragment
import co.alrarix.sahmi.utils.Coroutines
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.getFragment
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import timber.log.Timber
import java.io.File

class MainActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any observer is registered, so each event handler can use it;
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /**
     * Built at the end of initMain; the camera, gallery and result handlers call it through ?. and
     * so do nothing while it is null.
     */
    var easyImage: EasyImage? = null

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so its interceptors apply to views inflated here;
        // the !! throws if the framework passes a null context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navController = Navigation.findNavController(this, R.id.fragment_nav_host)
        // Hides the soft keyboard on every destination change, so a keyboard opened on one screen
        // does not stay over the next.
        navController.addOnDestinationChangedListener { _, _, _ -> KeyboardUtils.hideSoftInput(this@MainActivity) }
        initMain()
    }

    override fun onBackPressed() {
        try {
            // Back is swallowed entirely on the splash screen.
            if (navController.currentDestination!!.id == R.id.splashFragment)
                return

            if (navController.currentDestination!!.id == R.id.favoritesFragment) {
                // handleBack returning false means the fragment consumed the press; true lets the
                // remaining checks and the default back run. If the fragment is not found, the !!
                // throws and the catch below falls back to the default back.
                if (!(getFragment(this, FavoritesFragment::class.java)!! as FavoritesFragment).handleBack())
                    return
            }

            if (navController.currentDestination!!.id == R.id.homeFragment) {
                if (!(getFragment(this, HomeFragment::class.java)!! as HomeFragment).handleBack())
                    return
            }

            if (navController.currentDestination!!.id == R.id.filtersFragment) {
                if (!(getFragment(this, FiltersFragment::class.java)!! as FiltersFragment).handleBack())
                    return
            }

            // Checked only after the fragment handlers, so a fragment can still react, but no
            // navigation happens while the loading overlay is visible.
            val loadingView = findViewById<View>(R.id.loadingView)
            if (loadingView.visibility == View.VISIBLE) {
                return
            }
            super.onBackPressed()
        } catch (e: Exception) {
            // Any exception in the checks above, such as a null current destination, ends in plain
            // default back handling; a second failure there is ignored.
            e.printStackTrace()
            try {
                super.onBackPressed()
            } catch (e: Exception) {

            }
        }
    }

    private fun initMain() {

        // The shimmer is started once here; the overlay is hidden right after, so the app opens
        // without the loading panel, and later showLoading calls only change visibility.
        findViewById<ShimmerFrameLayout>(R.id.loadingShimmerViewContainer).startShimmer()

        hideLoading()

        initListeners()

        handleNotifications()

        // Single-selection picker offering camera and gallery, with picked images also copied to a
        // public gallery folder; allowMultiple(false) is why onMediaFilesPicked reads only index
        // 0.
        easyImage =
            EasyImage.Builder(this).setChooserType(ChooserType.CAMERA_AND_GALLERY).setCopyImagesToPublicGalleryFolder(true)
                .setFolderName("Sahmi sample").allowMultiple(false).build()

    }

    private fun handleUserIP() {
        val ip = NetworkUtils.getIPAddress(true)
        Timber.e("handleUserIP: $ip")
        val ipBlocks = listOf(
            "2",
            "5",
            "10",
            "31",
            "37",
            "45",
            "46",
            "57",
            "62",
            "63",
            "66",
            "69",
            "77",
            "78",
            "80",
            "81",
            "82",
            "83",
            "84",
            "85",
            "86",
            "87",
            "88",
            "89",
            "91",
            "92",
            "93",
            "94",
            "95",
            "103",
            "109",
            "113",
            "128",
            "130",
            "146",
            "151",
            "152",
            "154",
            "157",
            "158",
            "159",
            "164",
            "170",
            "171",
            "172",
            "176",
            "178",
            "185",
            "188",
            "192",
            "193",
            "194",
            "195",
            "204",
            "210",
            "212",
            "213",
            "217"
        )

        val res = ipBlocks.firstOrNull { it == ip.split(".")[0] }
        if (res != null) {
            findViewById<TextView>(R.id.tvUsingVPN).gone()
        } else {
            findViewById<TextView>(R.id.tvUsingVPN).show()
            findViewById<TextView>(R.id.tvUsingVPN).text = "اتصال به VPN عملکرد سهمی را کند می کند.\n آدرس IP : $ip"
        }
    }

    /**
     * Guards handleNotifications, which is public, so repeated calls do not add a second
     * TICKER_DETAILS observer and navigate twice per event.
     */
    private var notifEventInitialized = false
    fun handleNotifications() {
        if (!notifEventInitialized) {
            notifEventInitialized = true
            // Each ticker string posted on this channel opens stockInfoFragment with that string
            // under KEY_TICKER_DETAIL.
            LiveEventBus.get("TICKER_DETAILS", String::class.java).observe(this) {
                navController.navigate(R.id.stockInfoFragment, bundleOf(Constant.KEY_TICKER_DETAIL to it))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The contact branch returns early, so EasyImage never sees this request code; any other
        // code, or a non-OK result, falls through to EasyImage.
        if (requestCode == InviteFriendsFragment.REQUEST_SELECT_PHONE_NUMBER && resultCode == Activity.RESULT_OK) {
            // Get the URI and query the content provider for the phone number
            val contactUri: Uri? = data?.data
            val projection: Array<String> = arrayOf(Phone.NUMBER)

            // Requires the result intent to carry the contact URI; only the NUMBER column is
            // requested.
            val cursor = contentResolver.query(contactUri!!, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                // Retrieve the phone number from the NUMBER column
                val columnIndex: Int = cursor.getColumnIndex(Phone.NUMBER)
                val number = cursor.getString(columnIndex)
                // Posts the raw number string to whoever subscribed to EVENT_CONTACT_PICKED.
                LiveEventBus.get<String>(Constant.EVENT_CONTACT_PICKED).post(number)
            }
            // Closes the cursor whether or not a row was found.
            cursor?.close()
            return
        }
        // EasyImage checks the request code itself and ignores results it did not start.
        easyImage?.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                if (imageFiles.isNotEmpty())
                    // Posted after a 100 ms delay rather than immediately; an empty array posts
                    // nothing.
                    LiveEventBus.get(Constant.EVENT_PICKED_IMAGE, File::class.java).postDelay(imageFiles[0].file, 100)
            }

            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                MessageAlert.showMessage("خطا در انتخاب تصویر")
                error.printStackTrace()
            }

            // Cancelling the picker is silent: no message and no event.
            override fun onCanceled(source: MediaSource) {
            }
        })
    }

    fun showLoading() {
        findViewById<View>(R.id.loadingView).show()
    }

    fun hideLoading() {
        findViewById<View>(R.id.loadingView).gone()
    }

    /**
     * Reads the same overlay that onBackPressed checks, so callers can tell whether back is
     * currently blocked.
     */
    fun isLoadingPanelVisible(): Boolean {
        return findViewById<View>(R.id.loadingView).visibility == View.VISIBLE
    }

    //region listenrs
    private fun initListeners() {
        // On EVENT_INVALID_TOKEN, nothing happens if the login screen is already shown. Otherwise
        // the back stack is popped up to and including homeFragment, and registerFragment is
        // opened single-top. For example, a stack of home then stockInfo becomes just register.
        LiveEventBus.get<Any>(Constant.EVENT_INVALID_TOKEN).observe(this) {
            if (navController.currentDestination!!.id == R.id.loginFragment)
                return@observe
            val opts = NavOptions.Builder()
            opts.setLaunchSingleTop(true).setPopUpTo(R.id.homeFragment, true)
            navController.navigate(R.id.registerFragment, null, opts.build())
        }

        LiveEventBus.get<Any>(Constant.EVENT_CLOSE_APP).observe(this) {
            finish()
        }

        LiveEventBus.get(Constant.EVENT_LOCKED, String::class.java).observe(this) {
            // This navigation is the only one here wrapped in Coroutines.main; the dialog receives
            // the posted text under the key "message".
            Coroutines.main {
                navController.navigate(R.id.lockedDialog, bundleOf("message" to it))
            }
        }

        LiveEventBus.get<Any>(Constant.EVENT_UPDATE_APP).observe(this) {
            // Shows the update message and then finishes the activity without navigating.
            MessageAlert.showMessage("لطفا اپلیکیشن خود را بروزرسانی کنید")
            finish()
        }

        LiveEventBus.get<Any>(Constant.EVENT_RESTART_APP).observe(this) {
            // Uses the same pop-up-to-home options as the invalid-token case, but sends the user
            // back through splashFragment.
            val opts = NavOptions.Builder()
            opts.setLaunchSingleTop(true).setPopUpTo(R.id.homeFragment, true)
            navController.navigate(R.id.splashFragment, null, opts.build())
        }

        LiveEventBus.get<Any>(Constant.EVENT_PICK_IMAGE_FROM_CAMERA).observe(this) {
            val permissions: Array<out String> = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            )
            // The camera opens only once both storage permissions and the camera permission are
            // granted; any denial shows a message. No rationale or options are passed.
            Permissions.check(this@MainActivity, permissions, null, null, object : PermissionHandler() {
                override fun onGranted() {
                    easyImage?.openCameraForImage(this@MainActivity)
                }

                override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                    MessageAlert.showMessage("امکان دسترسی برنامه به دوربین وجود ندارد.")
                }
            })
        }

        LiveEventBus.get<Any>(Constant.EVENT_PICK_IMAGE_FROM_GALLERY).observe(this) {
            val permissions: Array<out String> = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // Gallery picking asks for storage permissions only, with no camera permission.
            Permissions.check(this@MainActivity, permissions, null, null, object : PermissionHandler() {
                override fun onGranted() {
                    easyImage?.openGallery(this@MainActivity)
                }

                override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                    MessageAlert.showMessage("امکان دسترسی برنامه به گالری وجود ندارد.")
                }
            })
        }
    }
    //endregion

}
