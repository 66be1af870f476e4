/*
 * Extensions that switch a TextView between a selected and an unselected badge look, check which
 * look is showing, and keep its links clickable while hiding their underline.
 */
package com.bravenia.core.ext

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.bravenia.core.R

fun TextView.select() {
    setTextColor(color(R.color.white))
    setBackgroundResource(R.drawable.badge_round_selected_violet)
}

fun TextView.unselect() {
    setTextColor(color(R.color.black))
    setBackgroundResource(R.drawable.category_badge_round)
}

/**
 * Compares constant states rather than the Drawable objects, because each getDrawable call returns
 * a new Drawable; drawables loaded from the same resource share a constant state.
 */
fun TextView.hasSelectedBackground(): Boolean {
    val bg1 = background.constantState
    val bg2 = AppCompatResources.getDrawable(context, R.drawable.badge_round_selected_violet)?.constantState
    return bg1 == bg2
}

fun TextView.removeLinksUnderline() {
    // Copies the text into a spannable so spans can be added; the copy only reaches the screen
    // through the assignment at the end.
    val spanned = SpannableString(text)
    for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
        val url = span.url
        spanned.setSpan(object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                // The base class styles the link first, so it keeps its link color and only the
                // underline flag is cleared.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, spanned.getSpanStart(span), spanned.getSpanEnd(span), 0)
    }
    text = spanned
}
