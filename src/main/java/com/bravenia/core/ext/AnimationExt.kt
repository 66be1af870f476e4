/*
 * Extension functions that give Android views visual feedback: fades, press scaling, blinks,
 * slides, a stretch, a jiggle and an endless horizontal progress sweep. Most take a nullable
 * receiver, and most of those skip their work on null through safe calls. Most run through
 * view.animate(), which returns the view's shared ViewPropertyAnimator. A later call on the same
 * view therefore takes over any property an earlier call is still animating, and a start delay set
 * by one call stays until another resets it. The progress sweep keeps one ObjectAnimator per
 * ProgressBar so that start and stop calls act on the same animator.
 */
package com.bravenia.core.ext

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import java.util.WeakHashMap

import androidx.core.content.ContextCompat

import com.bravenia.core.R

fun View?.smoothAnimation() {
    // Resetting alpha to 0 first makes alphaBy(1f) end at exactly full opacity.
    this?.alpha = 0f
    this?.animate()?.alphaBy(1f)
    this?.requestFocus()
}

/**
 * animates view pressing effect
 * @param out scale up instead of down
 * @param action action after animation
 */
fun View?.scaleClickAnimation(out: Boolean = false, action: (() -> Unit) = {}) {

    fun getFirstScaleVal() = when {
        out -> 1.1f
        else -> 0.88f
    }

    fun getSecondScaleVal() = when {
        out -> 1.1f
        else -> 0.88f
    }

    // Shrinks to 0.88 on both axes, or grows to 1.1 when out is true, then springs back to 1 in
    // the end action; action runs as the spring-back starts, not after it ends.
    this?.animate()?.scaleX(
        getFirstScaleVal()
    )?.scaleY(getSecondScaleVal())?.withEndAction {
        this?.animate()?.setStartDelay(0)?.scaleX(1f)?.scaleY(1f)
        action.invoke()
    }

}

fun View?.singleBlinkAnimation() {
    // No start offset and no repeat: one 500 ms fade from transparent to opaque.
    blinkAnimation(0, 0, 500)
}

fun View?.blinkAnimation(repeat: Int = -1, offset: Long = 1000, dur: Long = 100){
    // Made visible first so that a GONE or INVISIBLE view actually shows the blink.
    this?.visibility = View.VISIBLE
    this?.let{
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = dur
        anim.startOffset = offset
        // A repeat of -1 equals Animation.INFINITE, and REVERSE alternates fade-in and fade-out,
        // so the defaults blink without end after a 1000 ms offset, 100 ms per fade.
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = repeat
        this.startAnimation(anim)
    }
}

/**
 * Keys are held weakly, so an entry does not by itself keep a ProgressBar alive; each bar reuses
 * the animator created on its first call.
 */
private val progressAnimators = WeakHashMap<ProgressBar, ObjectAnimator>()

fun ProgressBar.showLoadingHorizontal(play:Boolean){
    // Animates progress from 0 to 10000 in 700 ms and restarts endlessly; the settings are
    // reapplied on every call.
    val progressAnimator = progressAnimators.getOrPut(this) { ObjectAnimator.ofInt(this, "progress", 0, 10000) }
    progressAnimator.duration = 700
    progressAnimator.interpolator = LinearInterpolator()
    progressAnimator.repeatMode = ObjectAnimator.RESTART
    progressAnimator.repeatCount = ObjectAnimator.INFINITE

    if (play) {
        progressAnimator.start()
    } else {
        progressAnimator.cancel()
        progressAnimator.end()
    }
}

fun View.slideAnimation() {

    // Starts one full height above its place; an unmeasured view has height 0 and only fades in.
    this.translationY = -height.toFloat()
    this.animate()?.setStartDelay(0)?.translationY(0f)?.setDuration(200)?.alpha(1f)?.withEndAction {
        // After a 1000 ms pause it slides back up and fades out; this delay stays on the shared
        // animator, which is why the other functions set it back to 0.
        this.animate()?.setStartDelay(1000)?.translationY(-height.toFloat())?.alpha(0f)
    }

}

fun TextView.showAnimatedError(show: Boolean, defaultErrorColor: Int = Color.BLACK) {
    if (show) {
        // setError draws the icon only if its bounds are set, so the drawable gets its intrinsic
        // size here.
        val errDraw = ContextCompat.getDrawable(context, R.drawable.ic_attention)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        compoundDrawablePadding = 5.dp
        setError(context.getString(R.string.field_is_required), errDraw)
        setTextColor(ContextCompat.getColor(context, R.color.error_label));
        jiggleAnimation()

    } else {
        // Clears the message and icon; the caller supplies the colour to restore, black by
        // default.
        setError(null)
        setTextColor(defaultErrorColor);
    }

}

fun View?.jiggleAnimation() {
    // Swings 25 px each way twice, then 15 and 6, and settles at 0, so after 1000 ms the view is
    // back in place.
    ObjectAnimator
        .ofFloat(
            this,
            View.TRANSLATION_X,
            0.0f,
            25.0f,
            -25.0f,
            25.0f,
            -25.0f,
            15.0f,
            -15.0f,
            6.0f,
            -6.0f,
            0.0f
        )
        .setDuration(1000)
        .start()
}

fun View?.animatedVisibility(show: Boolean, duration: Long = 300) {
    if (show) {
        // Made visible before the fade so the fade-in is drawn; alpha is reset to 0 so the full
        // range always runs.
        this?.visibility = View.VISIBLE
        this?.alpha = 0.0f
        this?.animate()?.setStartDelay(0)?.setDuration(duration)?.alpha(1f)?.withEndAction {
            this?.visibility = View.VISIBLE
        }
    } else {
        // GONE is set only in the end action, after the fade-out has been seen.
        this?.alpha = 1.0f

        this?.animate()?.setStartDelay(0)?.setDuration(duration)?.alpha(0.0f)?.withEndAction {
            this?.visibility = View.GONE
        }
    }
}

fun View?.stretchUpAnimation() {

    // Stretches to 125% height while rising 35 px in 200 ms, then returns in 120 ms.
    this?.animate()?.setStartDelay(0)
        ?.setDuration(200)
        ?.scaleY(1.25f)
        ?.translationY(-35f)?.withEndAction {
            this?.animate()?.setStartDelay(0)?.setDuration(120)?.translationY(0f)?.scaleY(1f)
        }

}

fun View.slideInAnimation(fromRight: Boolean = false) {

    // A 500 px measured width starts 100 px away, negated unless fromRight; an unmeasured view gets
    // 0 and does not slide.
    val startPos = measuredWidth.toFloat() / 5

    translationX =
        startPos.run { if (fromRight) this else -this }

    this.animate()
        ?.setStartDelay(0)
        ?.translationX(0f)
        ?.alpha(1f)
        ?.setDuration(350)
}

fun View.toggleSlide(show: Boolean) {

    // Showing slides down from one height above and fades in; hiding slides up by its height and
    // fades out. Visibility is left unchanged either way.
    val start = if (show) -height.toFloat() else 0f
    val end = if (show) 0f else -height.toFloat()

    this.translationY = start

    this.animate()?.setStartDelay(0)?.translationY(end)?.alpha(if (show) 1f else 0f)
        ?.setDuration(150)
}

fun View?.animatedChangeAlpha(show: Boolean, duration: Long = 300) {
    // Acts only when alpha is exactly 0 to show or 1 to hide, so a call in the middle of a fade or
    // a repeated call does nothing; a null receiver fails both checks.
    if (show && this?.alpha == 0f) {

        this?.visibility = View.VISIBLE

        this?.animate()?.setStartDelay(0)?.setDuration(duration)?.alpha(1f)?.withEndAction {
            this?.visibility = View.VISIBLE
        }
    } else if (!show && this?.alpha == 1f) {

        this?.animate()?.setStartDelay(0)?.setDuration(duration)?.alpha(0f)?.withEndAction {
            this?.visibility = View.GONE
        }
    }
}
