/*
 * Groupie row for one Kodal announcement. bind copies the symbol, name, letter number, date and
 * title into the text views. Then, for each of the link, excel and pdf fields, it either shows a
 * button wired to that field when the field is non-empty or calls gone() on the button. The web
 * link opens inside the app through the activity's navigation controller and passes the URL under
 * the "URL" key, while the spreadsheet and PDF links are handed to other apps. The activity serves
 * both the nav-controller lookup and startActivity.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.core.os.bundleOf
import androidx.navigation.Navigation

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.KodalResponseModelItem
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.row_kodal.view.*

class ListKodalAdapter(
    val data: KodalResponseModelItem,
    val activity: Activity
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        viewHolder.itemView.tvName.text = data.symbol
        viewHolder.itemView.tvFullName.text = data.name
        viewHolder.itemView.tvLetterNumber.text = data.letterNumber
        viewHolder.itemView.tvDate.text = data.date
        viewHolder.itemView.tvContent.text = data.title

        if (data.link.isNotEmpty()) {
            viewHolder.itemView.btnWeb.show()
            // The listener is set again on every bind, so a recycled row's button always points at
            // this item's link.
            viewHolder.itemView.btnWeb.setOnClickListener {
                // Navigation failures are swallowed. The controller is the activity's: a row in a
                // bottom sheet has no nav host among its parent views.
                try {
                    Navigation.findNavController(activity, R.id.fragment_nav_host).navigate(
                        R.id.webviewFragment,
                        bundleOf("URL" to data.link)
                    )
                } catch (e: Exception) {

                }
            }
        } else {
            // Hiding the button in the else branch matters because the row may be reused from an
            // item that had a link.
            viewHolder.itemView.btnWeb.gone()
        }

        if (data.excel.isNotEmpty()) {
            viewHolder.itemView.btnExcel.show()
            viewHolder.itemView.btnExcel.setOnClickListener {
                // Excel and PDF links go to an external viewer via ACTION_VIEW; with no app able
                // to handle the link, the tap does nothing.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.excel)))
                } catch (e: ActivityNotFoundException) {
                }
            }
        } else {
            viewHolder.itemView.btnExcel.gone()
        }

        // PDF handling mirrors the excel block.
        if (data.pdf.isNotEmpty()) {
            viewHolder.itemView.btnPdf.show()
            viewHolder.itemView.btnPdf.setOnClickListener {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.pdf)))
                } catch (e: ActivityNotFoundException) {
                }
            }
        } else {
            viewHolder.itemView.btnPdf.gone()
        }


    }

    override fun getLayout(): Int {
        return R.layout.row_kodal
    }

}
