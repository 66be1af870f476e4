/*
 * Extension helpers that find every occurrence of a substring in a TextView's text or in a
 * Spannable and attach styling or click spans over each match. Each helper scans the same way:
 * indexOf from the end of the previous match until it returns -1, so matches never overlap and an
 * absent substring leaves the text unchanged. TextView variants build a SpannableString from the
 * current text for each match and assign it back. Spannable variants mutate the receiver in place
 * and return it for chaining. Clickable spans respond only under LinkMovementMethod, and only
 * setClickableText installs it itself.
 */
package com.bravenia.partner.delivery.utils.common

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.bravenia.core.R

fun TextView.setClickableText(@StringRes clickableTextId: Int, listener: () -> Unit): TextView {
    return setClickableText(context.getString(clickableTextId), listener)
}

/**
 * Each match gets its own ClickableSpan, all calling the same listener, plus blue colour and
 * underline. Example: text "a b a" and "a" give matches 0..1 and 4..5, then indexOf from 5 returns
 * -1 and the loop ends.
 */
fun TextView.setClickableText(clickableText: String?, listener: () -> Unit): TextView {
    if (clickableText == null) return this
    var start = 0
    var end = 0
    while (start != -1) {
        start = text.indexOf(clickableText, end)
        end = start + clickableText.length
        if (start > -1) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    listener.invoke()
                }
            }
            val spannable = SpannableString.valueOf(text)
            spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.bt_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(UnderlineSpan(), start, end, 0)
            text = spannable
        }
    }
    // ClickableSpan reacts to taps only under LinkMovementMethod, and the type check keeps an
    // existing instance in place.
    if (movementMethod !is LinkMovementMethod) movementMethod = LinkMovementMethod.getInstance()
    return this
}

/**
 * Same as setClickableText, but it mutates the receiver and leaves installing LinkMovementMethod
 * on the displaying TextView to the caller.
 */
fun Spannable.setClickableSpan(clickableText: String?, context: Context, listener: () -> Unit): Spannable {
    if (clickableText == null) return this
    var start = 0
    var end = 0
    while (start != -1) {
        start = toString().indexOf(clickableText, end)
        end = start + clickableText.length
        if (start > -1) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    listener.invoke()
                }
            }
            setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.bt_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), start, end, 0)
        }
    }
    return this
}

fun Spannable.setClickableSpanNotHyperlink(clickableText: String?, listener: () -> Unit): Spannable {
    if (clickableText == null) return this
    var start = 0
    var end = 0
    while (start != -1) {
        start = toString().indexOf(clickableText, end)
        end = start + clickableText.length
        if (start > -1) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                // Not calling super skips the default link colour and underline, so the matched
                // text keeps its surrounding look while staying tappable.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    listener.invoke()
                }
            }
            setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return this
}

/**
 * The color is used directly as a ColorInt, unlike TextView.colorize, which takes a resource id.
 * Null text returns the receiver untouched.
 */
fun Spannable.colorize(text: CharSequence?, color: Int): Spannable {
    if (text == null) return this
    var start = 0
    var end = 0
    while (start != -1) {
        start = toString().indexOf(text.toString(), end)
        end = start + text.length
        if (start > -1) {
            setSpan(ForegroundColorSpan(color), start, end, 0x00000011)
        }
    }
    return this
}

fun TextView.colorize(text: String, @ColorRes color: Int): TextView {
    // The colour resource is resolved once before scanning, so every match gets the same ColorInt.
    val colorInt = ContextCompat.getColor(context, color)
    var start = 0
    var end = 0
    while (start != -1) {
        start = this.text.indexOf(text, end)
        end = start + text.length
        if (start > -1) {
            val spannable = SpannableString.valueOf(this.text)
            spannable.setSpan(ForegroundColorSpan(colorInt), start, end, 0x00000011)
            this.text = spannable
        }
    }
    return this
}

/**
 * The text is non-null here, and each match gets a BackgroundColorSpan built from an already
 * resolved ColorInt.
 */
fun Spannable.background(text: String, color: Int): Spannable {
    var start = 0
    var end = 0
    while (start != -1) {
        start = toString().indexOf(text, end)
        end = start + text.length
        if (start > -1) {
            setSpan(BackgroundColorSpan(color), start, end, 0x00000011)
        }
    }
    return this
}

/**
 * URLSpan opens url on tap through LinkMovementMethod, and the extra blue colour and underline
 * match the look of setClickableSpan.
 */
fun Spannable.urlSpan(
        text: String,
        url: String,
        context: Context
): Spannable {
    var start = 0
    var end = 0
    while (start != -1) {
        start = toString().indexOf(text, end)
        end = start + text.length
        if (start > -1) {
            setSpan(URLSpan(url), start, end, 0x00000011)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.bt_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), start, end, 0)
        }
    }
    return this
}

/**
 * The style is a Typeface style constant such as Typeface.BOLD, applied as a StyleSpan.
 */
fun Spannable.setTextStyle(text: String, style: Int): Spannable {
    var start = 0
    var end = 0
    while (start != -1) {
        start = toString().indexOf(text, end)
        end = start + text.length
        if (start > -1) {
            setSpan(StyleSpan(style), start, end, 0)
        }
    }
    return this
}

fun TextView.setTextStyle(text: String, style: Int): TextView {
    var start = 0
    var end = 0
    while (start != -1) {
        start = this.text.indexOf(text, end)
        end = start + text.length
        if (start > -1) {
            val spannable = SpannableString.valueOf(this.text)
            spannable.setSpan(StyleSpan(style), start, end, 0)
            this.text = spannable
        }
    }
    return this
}

fun Spannable.setRelativeSize(text: String?, factor: Float): Spannable {
    var start = 0
    // With null text the whole content is resized. 0x21 and 33 are the same flag value, so both
    // branches use identical flags.
    if (text == null) {
        setSpan(RelativeSizeSpan(factor), 0, toString().length, 0x00000021)
    } else {
        var end = 0
        while (start != -1) {
            start = toString().indexOf(text, end)
            end = start + text.length
            if (start > -1) {
                setSpan(RelativeSizeSpan(factor), start, end, 33)
            }
        }
    }
    return this
}

fun TextView.setRelativeSize(text: String, factor: Float): TextView {
    var start = 0
    var end = 0
    while (start != -1) {
        start = this.text.indexOf(text, end)
        end = start + text.length
        if (start > -1) {
            val spannable = SpannableString.valueOf(this.text)
            spannable.setSpan(RelativeSizeSpan(factor), start, end, 33)
            this.text = spannable
        }
    }
    return this
}

fun Spannable.setBulletSpan(
        bulletText: String?,
        @ColorInt bulletColor: Int,
        @Px bulletRadius: Int
): Spannable {
    if (bulletText == null) return this

    var start = 0
    var end = 0
    while (start != -1) {

        // Each occurrence of bulletText gets its own BulletSpan, which draws its bullet at the
        // start of the paragraph containing the match.
        start = toString().indexOf(bulletText, end)
        end = start + bulletText.length

        if (start > -1) {
            // The BulletSpan constructor that takes a colour and radius is used from Android P on.
            // Older versions get only the 30 px gap and ignore bulletColor and bulletRadius.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setSpan(BulletSpan(30, bulletColor, bulletRadius), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                setSpan(BulletSpan(30), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    return this
}

/**
 * Returns Unit instead of the receiver, so unlike the other Spannable helpers it cannot be
 * chained.
 */
fun Spannable.strikethrough(text: String) {
    var start = 0
    var end = 0
    while (start != -1) {
        start = toString().indexOf(text, end)
        end = start + text.length
        if (start > -1) {
            setSpan(
                    StrikethroughSpan(),
                    start,
                    end,
                    0
            )
        }
    }
}
