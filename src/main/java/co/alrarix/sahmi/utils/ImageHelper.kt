package co.alrarix.sahmi.utils

import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The part's content type is guessed from the file name. A name with no known extension gives a
 * part with no content type.
 */
object ImageHelper {

    /** The avatar upload's part: form field "avatar" holding the image file, typed by its name. */
    fun getRequestFiles(file: File): MultipartBody.Part = MultipartBody.Part.createFormData(
        "avatar", file.name, file.asRequestBody(URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull())
    )
}
