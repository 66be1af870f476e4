/*
 * Configures the receiving ShimmerDrawable with a self-starting left-to-right sweep, using the
 * gray_text resource as base color and gray_bg as highlight. It then returns the same drawable so
 * it can be used inline.
 */
package com.bravenia.core.ext

import android.content.Context
import androidx.core.content.ContextCompat
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.bravenia.core.R

fun ShimmerDrawable.getShimmerDrawable(
    context: Context,
    duration: Long = 600,
    baseAlpha: Float = 0.4f,
    highlightAlpha: Float = 0.5f
): ShimmerDrawable {
    val shimmer = Shimmer.ColorHighlightBuilder()
        .setBaseColor(ContextCompat.getColor(context, R.color.gray_text))
        .setBaseAlpha(baseAlpha)
        .setHighlightAlpha(highlightAlpha)
        .setHighlightColor(ContextCompat.getColor(context, R.color.gray_bg))
        .setDuration(duration)
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setAutoStart(true)
        .build()

    setShimmer(shimmer)

    return this
}
