/*
 * Writes a bitmap to a PNG in the app cache and opens a send intent for it with a share text.
 * save() does the file work on the caller's dispatcher, then switches to the main thread to build
 * and start the intent and, half a second later, hide the screenshot loading bar. A write failure
 * hides the bar at once instead. saveScreenShot wraps construction and save in one call.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.widget.ProgressBar

import androidx.core.content.FileProvider

import co.alrarix.sahmi.R
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.toPersianDate

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  Saves the bitmap into the cache directory and shares it with a send intent
 */
internal class ScreenShotSaver(
    private val fragment: StockInfoFragment,
    private val bitmap: Bitmap
) {
    suspend fun save() {
        val cachePath = File(fragment.requireActivity().cacheDir, "images")
        var bitmapUri: Uri? = null
        try {
            cachePath.mkdirs()
            // Fixed name, so each share overwrites the previous image.
            val image = File(cachePath, "shared_image.png")
            FileOutputStream(image).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
                fos.flush()
            }
            // The authority must match a FileProvider the app declares, with paths that include
            // this cache folder; getUriForFile rejects files outside them.
            bitmapUri = FileProvider.getUriForFile(
                fragment.requireContext(),
                "co.alrarix.fileprovider",
                image
            )
            withContext(Dispatchers.Main) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.type = "image/png"
                // Empty when the config, server date or converted date is missing, which drops the
                // date line from the text.
                val date: String = fragment.viewModel.config.value?.appConfig?.serverDate?.toPersianDate()?.run {
                    "$shYear/$shMonth/$shDay"
                } ?: ""
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    buildString {
                        appendLine(fragment.getString(R.string.app_name))
                        append(if (date.isNotEmpty()) " در تاریخ $date \n" else "")
                        append("با اپلیکیشن \"")
                        append(fragment.getString(R.string.app_name))
                        append("\" از آخرین اطلاعات سهام شرکت ها، بازدهی اوراق بدهی و صندوق های سرمایه گذاری ، قیمت روزانه ارز، سکه، طلا، فلزات، نفت و ارز های دیجیتال باخبر شوید و بهترین گزینه سرمایه گذاری را انتخاب کنید. ")
                    }
                )
                fragment.startActivity(shareIntent)
                // Delayed hide; the catch covers the fragment's view being gone by then.
                Handler().postDelayed({
                    try {
                        fragment.view!!.findViewById<ProgressBar>(R.id.screenShotLoading).gone()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }, 500)
            }
        } catch (e: IOException) {
            fragment.view!!.findViewById<ProgressBar>(R.id.screenShotLoading).gone()
            e.printStackTrace()
        }
    }
}

internal suspend fun saveScreenShot(fragment: StockInfoFragment, bitmap: Bitmap) =
    ScreenShotSaver(fragment, bitmap).save()
