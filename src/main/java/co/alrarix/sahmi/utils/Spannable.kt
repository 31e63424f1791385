/*
 * A small builder for styled text. normal, bold and color each wrap one string in a
 * SpannableString whose span covers all of it. plus joins pieces through TextUtils.concat, which
 * keeps their spans, so Spannable { bold("Price: ") + color(red, "12") } styles each part on its
 * own.
 */
package co.alrarix.sahmi.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

fun Spannable(block: () -> SpannableString): SpannableString = block()

fun normal(s: CharSequence) = SpannableString(s)

fun bold(s: CharSequence) = span(s, StyleSpan(Typeface.BOLD))

fun color(color: Int, s: CharSequence) = span(s, ForegroundColorSpan(color))

operator fun SpannableString.plus(other: CharSequence) = SpannableString(TextUtils.concat(this, other))

private fun span(s: CharSequence, what: Any) =
    SpannableString(s).apply { setSpan(what, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
