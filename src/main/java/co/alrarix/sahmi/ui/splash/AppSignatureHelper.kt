/*
 * Builds short hash strings that identify this app's package together with each of its signing
 * certificates. The appSignatures getter asks the package manager for the signatures. It passes
 * the character form of each one, with the package name, to hash, and collects the non-null
 * results. hash digests the combined text with SHA-256, keeps a fixed prefix of the digest and
 * then of its Base64 text, and logs the result.
 */
package co.alrarix.sahmi.ui.splash

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Log

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Base64

class AppSignatureHelper(context: Context) : ContextWrapper(context) {

    companion object {
        val TAG = "MIM"
        private val HASH_TYPE = "SHA-256"
        val NUM_HASHED_BYTES = 9
        /**
         * Nine bytes are 72 bits, which Base64 encodes as exactly 12 characters with no padding;
         * keeping 11 of them leaves 66 bits.
         */
        val NUM_BASE64_CHAR =
            11
    }

    /**
     * Get all the app signatures for the current package
     */
    val appSignatures: ArrayList<String>
        get() {
            val appSignatures =
                ArrayList<String>()
            // If the package cannot be found, the error is logged and an empty list is returned.
            try {
                val signatures =
                    packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNATURES
                    ).signatures

                // For each signature create a compatible hash
                for (signature in signatures) {
                    val hash = hash(
                        packageName,
                        signature.toCharsString()
                    )
                    // Signatures whose hash could not be computed are skipped, so the list can be
                    // shorter than the number of signatures.
                    if (hash != null) {
                        appSignatures.add(
                            hash
                        )
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(
                    TAG,
                    "Unable to find package to obtain hash.",
                    e
                )
            }

            return appSignatures
        }

    private fun hash(
        packageName: String,
        signature: String
    ): String? {
        // The package name and signature text are joined by one space, so both feed a single
        // digest.
        val appInfo = "$packageName $signature"
        try {
            val messageDigest = MessageDigest.getInstance(HASH_TYPE)
            messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
            val hashSignature = messageDigest.digest()

            // truncated into NUM_HASHED_BYTES
            val truncatedHash = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES)
            // encode into Base64
            val base64 = Base64.getEncoder().withoutPadding().encodeToString(truncatedHash)
            val base64Hash =
                base64.substring(
                    0,
                    NUM_BASE64_CHAR
                )

            Log.d(
                TAG,
                "pkg: $packageName -- hash: $base64Hash"
            )
            return base64Hash
        } catch (e: NoSuchAlgorithmException) {
            Log.e(
                TAG,
                "hash:NoSuchAlgorithm",
                e
            )
        }

        return null
    }

}
