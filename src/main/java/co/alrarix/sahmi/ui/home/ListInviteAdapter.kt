/*
 * Shows one numbered row of the invite-friends list. The row is either an editable slot or a sent
 * invite. When data is null, the phone field stays editable and the contact-picker and add buttons
 * are visible. When data is set, the row shows its mobile number read-only with both buttons
 * hidden. Picking a contact stores this row's position in a static field on InviteFriendsFragment
 * before starting the picker. The add button checks the typed number, asks for confirmation in a
 * dialog, then passes reqId and the number to viewModel.inviteFriend.
 */
package co.alrarix.sahmi.ui.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.Spannable
import co.alrarix.sahmi.utils.bold
import co.alrarix.sahmi.utils.color
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.normal
import co.alrarix.sahmi.utils.plus
import co.alrarix.sahmi.utils.show

import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.button.MaterialButton
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

/**
 * A null data marks an empty slot. etValueOverride is applied only to an empty slot, to prefill
 * its field. reqId is passed unchanged to inviteFriend.
 */
class ListInviteAdapter(
    val viewModel: HomeViewModel,
    var data: Config.UserInvite? = null,
    val reqId: Int = 0,
    val activity: Activity,
    var etValueOverride: String? = null
) : Item<ViewHolder>() {

    /**
     * Reassigned on every bind, so it holds whichever row view was bound most recently.
     */
    private var _view: View? = null
    override fun getLayout(): Int {
        return R.layout.row_invite_friend
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        // position is zero-based, so the first row shows "1".
        itemView.findViewById<TextView>(R.id.tvIndex).text = (position + 1).toString()

        this._view = itemView

        if (data ==null){
            itemView.findViewById<MaterialButton>(R.id.btnAddFriend).show()
            itemView.findViewById<ImageView>(R.id.btnPickFromContact).show()
            itemView.findViewById<EditText>(R.id.etFriendValue).isEnabled = true
            // Row views can be reused, so the field is cleared first to drop text left by an
            // earlier binding; the override, if any, then replaces it.
            itemView.findViewById<EditText>(R.id.etFriendValue).setText("")
            etValueOverride?.let {
                itemView.findViewById<EditText>(R.id.etFriendValue).setText(it)
            }
            itemView.findViewById<EditText>(R.id.etFriendValue).addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Turn an international +98 prefix into the local leading zero
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    var number = s.toString()
                    // setText here fires onTextChanged again. The second pass finds no "+98", so
                    // it stops. For example, "+989121234567" becomes "09121234567", which has 11
                    // digits. The cursor goes back to the end, where the user goes on typing.
                    if (number.contains("+98")) {
                        number = number.replace("+98", "0")
                        itemView.findViewById<EditText>(R.id.etFriendValue).setText(number)
                        itemView.findViewById<EditText>(R.id.etFriendValue).setSelection(number.length)
                    }
                }

            })
        }else{
            // A sent invite is locked: the field is disabled and both action buttons are gone, so
            // the user cannot edit or resend it.
            itemView.findViewById<EditText>(R.id.etFriendValue).setText(data?.mobileNumber)
            itemView.findViewById<EditText>(R.id.etFriendValue).isEnabled = false
            itemView.findViewById<MaterialButton>(R.id.btnAddFriend).gone()
            itemView.findViewById<ImageView>(R.id.btnPickFromContact).gone()
        }

        // This listener is attached in both branches, but the button can only be tapped in the
        // empty-slot case because it is hidden otherwise.
        itemView.findViewById<ImageView>(R.id.btnPickFromContact).setOnClickListener {
            // The position is captured at bind time and written to a shared static field. Whatever
            // receives the pick result can then read which row asked.
            InviteFriendsFragment.contactRequestIndexValue = position

            val intent = Intent(Intent.ACTION_PICK)
            intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE

            // The request is started from the activity, so the result comes back to that activity
            // under REQUEST_SELECT_PHONE_NUMBER.
            ActivityCompat.startActivityForResult(
                activity,
                intent,
                InviteFriendsFragment.REQUEST_SELECT_PHONE_NUMBER,
                null
            )
        }

        // Length is checked before the prefix. For example, "9121234567" has 10 characters, so the
        // row shakes. "98912345678" has 11 characters but no "09" prefix, so an alert is shown. No
        // dialog opens in either case.
        itemView.findViewById<MaterialButton>(R.id.btnAddFriend).setOnClickListener {
            val number = itemView.findViewById<EditText>(R.id.etFriendValue).text.toString()
            if (number.length != 11) {
                YoYo.with(Techniques.Shake)
                    .duration(300)
                    .playOn(itemView)
                return@setOnClickListener
            }

            if (!number.startsWith("09")) {
                MessageAlert.showMessage("شماره وارد شده اشتباه است")
                return@setOnClickListener
            }

            // The keyboard is hidden before the dialog opens.
            KeyboardUtils.hideSoftInput(it)
            val confirmDialog = Dialog(it.context, R.style.Transparent)
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            confirmDialog.setContentView(R.layout.dialog_confirm)
            // Back or an outside touch only dismisses the dialog; no invite is sent.
            confirmDialog.setCancelable(true)
            confirmDialog.setCanceledOnTouchOutside(true)
            confirmDialog.show()

            val tvTitle = confirmDialog.findViewById<TextView>(co.alrarix.sahmi.R.id.tvTitle)
            val tvMessage = confirmDialog.findViewById<TextView>(co.alrarix.sahmi.R.id.tvMessage)
            val btnAccept = confirmDialog.findViewById<MaterialButton>(R.id.btnAccept)
            val btnCancel = confirmDialog.findViewById<MaterialButton>(R.id.tvCancel)

            tvTitle.text = "دعوت از دوستان"
            // The confirmation text is made of spans: the number in bold primary color and one
            // word in red.
            val message = Spannable {
                normal("آیا از دعوت شماره  ") + bold(
                        color(
                            ContextCompat.getColor(
                                it.context,
                                co.alrarix.sahmi.R.color.colorPrimary
                            ), number
                        )
                    ) + normal("  اطمینان دارید؟ ") + normal("\n امکان ") + color(
                        ContextCompat.getColor(
                            it.context,
                            co.alrarix.sahmi.R.color.colorRed
                        ), "تغییر"
                    ) + normal(" شماره وجود ندارد.")
            }
            tvMessage.text = message
            // Accepting sends the number as it was read at tap time and then closes the dialog.
            // Cancel only closes it.
            btnAccept.setOnClickListener {
                viewModel.inviteFriend(reqId, number)
                confirmDialog.dismiss()
            }

            btnCancel.setOnClickListener {
                confirmDialog.dismiss()
            }
        }
    }
}
