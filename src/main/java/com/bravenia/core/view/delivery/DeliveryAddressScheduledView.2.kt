package com.bravenia.core.view.delivery

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bravenia.core.ext.animatedVisibility
import com.bravenia.core.ext.dp

/**
 * Animates height and vertical margins together over 400 ms, showing or collapsing the view in
 * place.
 */
fun View?.expandHeightAnimation(show: Boolean) {
    var startValue = 0
    var endValue = 0
    var marginStart: Int
    var marginEnd: Int

    if (show) {
        this?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A zero spec is UNSPECIFIED, so this measures the full content height with no parent
        // limit.
        this?.measure(0, 0)
        endValue = this?.measuredHeight ?: 0

        startValue = 0

        marginStart = 0
        marginEnd = 8.dp
    } else {
        // Collapsing starts from the last measured height, so the view must have been laid out
        // already.
        startValue = this?.measuredHeight ?: 0
        endValue = 0

        marginStart = 8.dp
        marginEnd = 0
    }
    val slideAnimator = ValueAnimator.ofInt(startValue, endValue)

    val marginAnimator = ValueAnimator.ofInt(marginStart, marginEnd)
    marginAnimator.addUpdateListener {
        // Top and bottom margins move together between 0 and 8dp, and the parent must be a
        // LinearLayout.
        val params = this?.layoutParams as LinearLayout.LayoutParams
        params.setMargins(
            params.marginStart,
            it.animatedValue as Int,
            params.marginEnd,
            it.animatedValue as Int
        )
        this.layoutParams = params
    }
    slideAnimator.addUpdateListener {
        this?.layoutParams?.height = it.animatedValue as Int
        // Reassigning the same params requests a layout, so the new height takes effect.
        this?.layoutParams = this?.layoutParams
        // Once fully expanded, let the view size itself again
        if (it.animatedValue == endValue && endValue != 0) {
            this?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
    this?.animatedVisibility(show, 400)
    slideAnimator.duration = 400
    slideAnimator.start()
    marginAnimator.duration = 400
    marginAnimator.start()
}
