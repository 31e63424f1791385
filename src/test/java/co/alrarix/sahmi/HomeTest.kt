/*
 * Robolectric tests that drive the home screen through the AppTest harness. Each test signs in,
 * seeds the api's account, launches the activity, clicks views and reads their texts, then checks
 * the navigation destination, the intents the activity started and the requests the api recorded.
 * The helpers wrap steps that repeat: home sets up a named, paid user, rows lays out a
 * RecyclerView so its view holders exist, started takes the next started intent, and back returns
 * to the home destination. Tests that leave home call back between steps, so the next click lands
 * on a home view.
 */
package co.alrarix.sahmi

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.alrarix.sahmi.ui.home.HomeViewModel
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {

    /** Signs in as a named user with [paidDays] of subscription left, then starts the app on home. */
    private fun home(paidDays: Int = 10) {
        // api.account(PHONE) is dereferenced with !!, so it throws unless signIn has left an
        // account for PHONE.
        signIn()
        // The profile test expects the spinners to be preselected from cityId 302. Changing it
        // changes those assertions.
        api.account(PHONE)!!.apply { firstName = "علی"; lastName = "رضایی"; cityId = 302 }
        // A paidDays of 0 gives the free label checked in freeUserSeesTheFreeLabel.
        api.setPaid(PHONE, paidDays)
        launch(signedIn = false)
    }

    /**
     * measure(0, 0) and a 1080x4000 layout make the RecyclerView create its rows without a window,
     * so findViewHolderForAdapterPosition can return holders. A position that falls below 4000
     * pixels still returns null, and the !! in row then throws.
     */
    private fun rows(id: Int): RecyclerView = view<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    private fun row(id: Int, pos: Int): View = rows(id).findViewHolderForAdapterPosition(pos)!!.itemView

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * The activity's shadow is asked first, because intents started from the application context
     * are recorded on the application's shadow instead. Each read consumes the intent, so a later
     * call returns the next one or null.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * With inclusive false, home stays on the back stack and every destination above it is popped.
     * idle(1) lets the pop settle before the next click.
     */
    private fun back() { nav.popBackStack(R.id.homeFragment, false); idle(1) }

    @Test
    fun dashboardTilesHeaderAndDrawer() {
        home()
        assertEquals(R.id.homeFragment, destination)
        assertEquals("علی رضایی", text(R.id.tvName))
        // Both 9 and 10 days are accepted for the 10 days set up by home. The shown text doubles
        // as the failure message.
        assertTrue(text(R.id.tvCurrentSubscription), text(R.id.tvCurrentSubscription).matches(Regex("\\((9|10) روز\\)")))
        // With the default config the update button is hidden.
        // updateDialogOpensWhenANewerVersionIsServed changes the served version instead.
        assertEquals(View.GONE, view<View>(R.id.btnUpdate).visibility)
        // The list order must match the adapter's order, because tile i is found by adapter
        // position i.
        val tiles = listOf(R.id.filtersFragment, R.id.analyseFragment, R.id.topsFragment, R.id.faqFragment, R.id.favoritesFragment,
            R.id.signalFragment, R.id.globalCurrencyFragment, R.id.localCurrencyFragment)
        assertEquals(8, rows(R.id.listDashboard).adapter!!.itemCount)
        tiles.forEachIndexed { i, dest ->
            row(R.id.listDashboard, i).performClick(); idle(1)
            assertEquals("tile $i", dest, destination)
            back()
        }
        // btnSubscription and clSubscription both lead to the subscription screen.
        mapOf(R.id.btnAboutUs to R.id.aboutusFragment, R.id.clProfile to R.id.profileFragment, R.id.btnSubscription to R.id.subscriptionFragment,
            R.id.clSubscription to R.id.subscriptionFragment, R.id.btnMessages to R.id.messagesFragment, R.id.btnSupport to R.id.supportFragment,
            R.id.btnComments to R.id.commentsFragment, R.id.btnAlert to R.id.alertsFragment, R.id.inviteFriends to R.id.inviteFriendsFragment
        ).forEach { (button, dest) ->
            view<View>(button).performClick(); idle(1)
            assertEquals(dest, destination)
            back()
        }
    }

    @Test
    fun freeUserSeesTheFreeLabel() {
        home(paidDays = 0)
        assertEquals("رایگان", text(R.id.tvCurrentSubscription))
    }

    @Test
    fun searchFiltersTickersOpensDetailsAndBackClosesIt() {
        home()
        click(R.id.btnSearch)
        assertEquals(View.VISIBLE, view<View>(R.id.cardSearch).visibility)
        // The item counts depend on the ticker names served by the api: one match for this query
        // and two for the next.
        type(R.id.etSearch, "فولاد")
        assertEquals(1, rows(R.id.listSearch).adapter!!.itemCount)
        type(R.id.etSearch, "ین")
        assertEquals(2, rows(R.id.listSearch).adapter!!.itemCount)
        // Back first closes the open search card, leaving it INVISIBLE. The destination stays home
        // instead of the app navigating away.
        activity.onBackPressed(); idle(1)
        assertEquals(View.INVISIBLE, view<View>(R.id.cardSearch).visibility)
        assertEquals(R.id.homeFragment, destination)
        click(R.id.btnSearch)
        type(R.id.etSearch, "برگس")
        row(R.id.listSearch, 0).performClick(); idle()
        assertEquals(R.id.stockInfoFragment, destination)
        // The ticker id reaches the details screen as the TICKER_ID argument of the new back stack
        // entry.
        assertEquals("IRO1BRGS0001", nav.currentBackStackEntry!!.arguments!!.getString("TICKER_ID"))
    }

    @Test
    fun sliderAdvancesAndOpensLinkSlides() {
        home()
        // The ViewPager is the slider's first child. The three slides come from the served config.
        val pager = (view<ViewGroup>(R.id.homeSlider)).getChildAt(0) as ViewPager
        assertEquals(3, pager.adapter!!.count)
        pager.getChildAt(0).performClick()
        assertEquals(Uri.parse("https://stocks-app.example/blog/learn-filters/"), started()!!.data)
        pager.getChildAt(1).performClick()
        // The second slide carries no link, so clicking it starts no activity.
        assertNull(started())
        // idle(6) lets the slider's automatic advance run. Ending on item 1 shows exactly one
        // advance happened in that time.
        idle(6)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun hintsReset() {
        home()
        val pref = PreferenceManager.getDefaultSharedPreferences(activity)
        // The flag is set first so the test can show that the reset removes the key rather than
        // writing false.
        pref.edit().putBoolean("SAHMI__SHOW_CASE_ADD_FILTER", true).commit()
        click(R.id.btnHitsReset)
        assertFalse(pref.contains("SAHMI__SHOW_CASE_ADD_FILTER"))
        assertEquals("راهنما ها فعال شد", toast())
    }

    @Test
    fun pushTokenReachesUserFcm() {
        home()
        // Without Google Play services the instance id task fails, so home uploads nothing by itself
        val task = FirebaseInstanceId.getInstance().instanceId
        idle(2)
        assertTrue(task.isComplete && !task.isSuccessful)
        assertTrue(api.requests.none { it.startsWith("PUT /v1/user/fcm") })
        // What home does with the id and token Play services would deliver
        ViewModelProviders.of(fragment)[HomeViewModel::class.java].submitFirebaseToken("iid-1", "token-1", 1)
        idle()
        assertEquals("iid-1", api.account(PHONE)!!.fcmId)
        assertEquals("token-1", api.account(PHONE)!!.fcmToken)
    }

    @Test
    fun updateDialogOpensWhenANewerVersionIsServed() {
        // The config is edited before home(), so the config served at launch already carries the
        // higher version code and name.
        api.appConfig().getAsJsonObject("version").apply { addProperty("version_code", 15900); addProperty("version_name", "1.5.9") }
        home()
        assertEquals(R.id.updateDialog, destination)
        assertEquals("نسخه جدید 1.5.9", text(R.id.tvTitle))
        assertTrue(text(R.id.tvChanges).contains("بهبود فیلترها"))
        // Two stores are listed, and the second one opens its download link.
        assertEquals(2, rows(R.id.rcStores).adapter!!.itemCount)
        row(R.id.rcStores, 1).performClick()
        assertEquals(Uri.parse("https://stockapp.example/download"), started()!!.data)
        // closed, it stays closed when the user leaves the app and comes back
        back()
        leaveAndReturn()
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    fun aboutUsShowsThePage() {
        home()
        click(R.id.btnAboutUs)
        assertEquals("درباره سهمی", text(R.id.appBarTitle))
        assertTrue(text(R.id.tvMessageDescription).contains("ابزاری برای دنبال کردن بازار سهام است."))
    }

    @Test
    fun supportButtonsOpenTheirLinks() {
        home()
        click(R.id.btnSupport)
        assertEquals("02100000000", text(R.id.tvTel))
        // Each button maps to the expected action and data. started() consumes the intent on each
        // pass, so one button's intent cannot satisfy the next check.
        mapOf(R.id.btnCall to (Intent.ACTION_DIAL to "tel:02100000000"), R.id.btnEmail to (Intent.ACTION_SENDTO to "mailto:support@stockapp.example"),
            R.id.btnInstagram to (Intent.ACTION_VIEW to "https://instagram.example/sahmi"), R.id.btnTelegram to (Intent.ACTION_VIEW to "https://telegram.example/sahmi"),
            R.id.btnWebSite to (Intent.ACTION_VIEW to "https://stockapp.example")
        ).forEach { (button, target) ->
            view<View>(button).performClick()
            val intent = started()!!
            assertEquals(target.first, intent.action)
            assertEquals(target.second, intent.data.toString())
        }
    }

    /** The device's contacts: one picked phone number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.NUMBER)).apply { addRow(arrayOf("09387654321")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun inviteFriends() {
        home()
        click(R.id.inviteFriends)
        // Three invite slots are offered, and none is used yet.
        assertEquals("تعداد افراد دعوت شده 0 از 3", text(R.id.tvInvitedCount))
        assertEquals(3, rows(R.id.rcInviteList).adapter!!.itemCount)
        val field = row(R.id.rcInviteList, 0).findViewById<EditText>(R.id.etFriendValue)
        // A number not in mobile form is refused with a toast, and no invite request is sent.
        field.setText("08121234567")
        row(R.id.rcInviteList, 0).findViewById<View>(R.id.btnAddFriend).performClick(); idle(1)
        assertEquals("شماره وارد شده اشتباه است", toast())
        assertTrue(api.requests.none { it.contains("user/invite") })
        // The field rewrites the +98 prefix as text is inserted. "+98" plus "9351112233" at the
        // cursor reads back as "09351112233".
        field.setText("+98")
        field.text.insert(field.selectionStart, "9351112233")
        assertEquals("09351112233", field.text.toString())
        row(R.id.rcInviteList, 0).findViewById<View>(R.id.btnAddFriend).performClick(); idle(1)
        // Sending waits on a confirmation dialog, and only its accept button posts the invite.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAccept).performClick(); idle()
        assertEquals(listOf("09351112233"), api.account(PHONE)!!.invites)
        assertEquals("تعداد افراد دعوت شده 1 از 3", text(R.id.tvInvitedCount))
        // a number picked from the contacts fills the slot it was picked for
        Robolectric.setupContentProvider(Contacts::class.java, "com.android.contacts")
        row(R.id.rcInviteList, 1).findViewById<View>(R.id.btnPickFromContact).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The result carries only the data uri. The fragment reads the number from the provider
        // and puts it in slot 1, the row whose button started the pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        idle()
        assertEquals("09387654321", row(R.id.rcInviteList, 1).findViewById<EditText>(R.id.etFriendValue).text.toString())
        // opened again: the invited number is read-only, and its row view reused for an empty slot can pick a contact
        back(); click(R.id.inviteFriends)
        val invited = rows(R.id.rcInviteList).findViewHolderForAdapterPosition(0)!!
        assertFalse(invited.itemView.findViewById<EditText>(R.id.etFriendValue).isEnabled)
        // Binding the invited row's holder to position 1 by hand does what recycling does, so the
        // test can check that the bind resets the row's state.
        rows(R.id.rcInviteList).adapter!!.onBindViewHolder(invited, 1)
        assertEquals(View.VISIBLE, invited.itemView.findViewById<View>(R.id.btnPickFromContact).visibility)
    }

    @Test
    fun profileSavesAndHomeShowsTheNewName() {
        home()
        click(R.id.clProfile)
        assertEquals("علی", text(R.id.etFirstName))
        val province = view<Spinner>(R.id.spinnerProvince)
        // These selections come from cityId 302, set by home.
        assertEquals("تهران", province.selectedItem)
        assertEquals("شهریار", view<Spinner>(R.id.spinnerCity).selectedItem)
        view<EditText>(R.id.etFirstName).setText("مریم")
        // Moving to the second province changes the saved city as well: cityId becomes 101 instead
        // of 302.
        province.setSelection(1); idle(1)
        click(R.id.btnSave)
        assertEquals("مریم", api.account(PHONE)!!.firstName)
        assertEquals(101, api.account(PHONE)!!.cityId)
        // Saving returns to home, and the header shows the new name without a relaunch.
        assertEquals(R.id.homeFragment, destination)
        assertEquals("مریم رضایی", text(R.id.tvName))
    }

    @Test
    fun avatarFromTheCameraIsUploadedAndARefusalIsShown() {
        home()
        click(R.id.clProfile)
        click(R.id.btnAvatar)
        assertEquals(R.id.avatarUpdateDialog, destination)
        click(R.id.btnGalleryPick)
        val asked = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered with -1, which is PERMISSION_DENIED. The gallery
        // pick then shows its refusal toast.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        idle(1)
        assertEquals("امکان دسترسی برنامه به گالری وجود ندارد.", toast())
        // Granting on the application's shadow lets the camera pick start its activity without
        // asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(R.id.btnCameraPick)
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The camera returns its thumbnail in the "data" extra. Width 37 is checked at the end to
        // prove the shown picture is this bitmap.
        val photo = Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff2080c0.toInt()) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        idle(1)
        // Submit is enabled only once a picture has been taken.
        assertTrue(view<View>(R.id.btnSubmit).isEnabled)
        click(R.id.btnSubmit)
        assertNotNull(api.account(PHONE)!!.avatar)
        // Submitting uploads the avatar and closes the dialog, returning to the profile screen.
        assertEquals(R.id.profileFragment, destination)
        idle()
        val shown = view<ImageView>(R.id.imgProfile).drawable as BitmapDrawable
        assertEquals(37, shown.bitmap.width)
    }
}
