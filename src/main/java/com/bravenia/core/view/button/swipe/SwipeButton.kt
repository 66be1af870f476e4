/*
 * A swipe-to-confirm control: the user drags an image thumb along a track that shows centered
 * text, and letting go past 85% of the width starts the confirmed state. On a release short of
 * that point, the thumb slides back. Confirming widens the thumb to the full width, shows a
 * spinner, and then fires onStateChange(true) and onSwipe. isActive is set only when that expand
 * animation ends. Callers then call stopLoading to shrink the thumb back with animation, or
 * resetButton to restore it at once. The touch listener drives the drag, and the three private
 * animation methods change the thumb's x, its layout width and the text alpha.
 */
package com.bravenia.core.view.button.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.ext.dp
import com.bravenia.core.ext.smoothAnimation

class SwipeButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1,
        defStyleRes: Int = -1)
    : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set true only at the end of expandButton and cleared by collapseButton or resetButton; while
     * true, a release does not expand again, and stopLoading and resetButton act only when it is
     * true.
     */
    private var isActive = false
    /**
     * Private with a no-op default; it receives isActive after an expand ends and after a collapse
     * ends.
     */
    private var onStateChange: ((Boolean) -> Unit) = {}
    /**
     * Invoked once for each completed expand, right after onStateChange(true).
     */
    var onSwipe: (() -> Unit) = {}
    /**
     * Left margin for dragging: the thumb's center must stay more than initialX plus half the
     * thumb width from the left edge.
     */
    private var initialX = 10f
    /**
     * Width that collapseButton animates back to and that resetButton restores.
     */
    private var initialButtonWidth = 54.dp
    private val centerText: TextView
    private val slidingButton: ImageView
    private val progressBar: ProgressBar
    private var disabledDrawable: Drawable? = null
    private var enabledDrawable: Drawable? = null
    fun stopLoading() {
        if (isActive)
            collapseButton()
    }

    fun setUpperText(isUpper: Boolean) {
        centerText.isAllCaps = isUpper
    }

    fun setText(text: CharSequence) {
        centerText.text = text
    }

    /**
     * Unlike stopLoading, this snaps back with no animation and does not call onStateChange; x
     * needs no reset because expandButton already left it at 0.
     */
    fun resetButton() {
        if (isActive) {
            isActive = false
            slidingButton.setImageDrawable(disabledDrawable)
            progressBar.visibility = View.GONE
            val layoutParams = slidingButton.layoutParams
            layoutParams.width = initialButtonWidth
            slidingButton.layoutParams = layoutParams
            centerText.alpha = 1f
        }
    }

    init {
        // Full-width container for the track background and text; the thumb is added later as a
        // sibling, so it draws on top.
        val root = RelativeLayout(context)
        val rootParams = LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        // Passing -1 as the rule subject enables a verb rule, as RelativeLayout.TRUE does.
        rootParams.addRule(CENTER_IN_PARENT, -1)
        addView(root, rootParams)
        centerText = TextView(context)
        centerText.gravity = Gravity.CENTER
        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        textParams.addRule(CENTER_IN_PARENT, -1)
        root.addView(centerText, textParams)
        slidingButton = ImageView(context)
        progressBar = ProgressBar(context)
        progressBar.indeterminateTintList = ContextCompat.getColorStateList(context, R.color.white)
        val buttonParams = LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        buttonParams.addRule(ALIGN_PARENT_LEFT, -1)
        buttonParams.addRule(CENTER_VERTICAL, -1)
        // The thumb and spinner use the same rules, so the spinner sits at the thumb's left,
        // vertically centered position.
        addView(slidingButton, buttonParams)
        addView(progressBar, buttonParams)
        progressBar.visibility = View.GONE
        // Styled attributes are read only for XML inflation with both default style arguments left
        // at -1; otherwise the text stays empty and no drawables are set.
        if (attrs != null && defStyleAttr == -1 && defStyleRes == -1) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.SwipeButton,
                    defStyleAttr, defStyleRes)
            val textBackground = arr.getDrawable(R.styleable.SwipeButton_inner_text_background)
            val isUpperText = arr.getBoolean(R.styleable.SwipeButton_android_textAllCaps, false)
            root.background = textBackground
                    ?: ContextCompat.getDrawable(context, R.drawable.swipe_button_purple_background)
            centerText.text = arr.getText(R.styleable.SwipeButton_android_text) ?: ""
            centerText.setTextColor(arr.getColor(R.styleable.SwipeButton_android_textColor,
                    ContextCompat.getColor(context, R.color.button_violet)))
            centerText.textSize = 16f
            disabledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_rounded)
            enabledDrawable = ContextCompat.getDrawable(context, R.drawable.transparent_drawable)
            centerText.setPadding(0.dp, 16.dp, 0.dp, 16.dp)
            val buttonBackground = arr.getDrawable(R.styleable.SwipeButton_button_background)
            slidingButton.background = buttonBackground
                    ?: ContextCompat.getDrawable(context, R.drawable.swipe_button_purple_foreground)
            slidingButton.setImageDrawable(disabledDrawable)
            slidingButton.setPadding(5.dp, 5.dp, 5.dp, 5.dp)
            setUpperText(isUpperText)
            arr.recycle()
        }
        // Set on the whole layout, so a drag anywhere in the control moves the thumb.
        setOnTouchListener(buttonTouchListener)
    }

    private val buttonTouchListener: OnTouchListener
        get() = object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Keeps parent containers such as scroll views from taking over the
                        // gesture mid-drag.
                        requestDisallowInterceptTouchEvent(true)
                        // The thumb is centered on the finger only inside the allowed band; with
                        // width 300 and a 54 px thumb, it follows event.x only between 37 and 273.
                        if (event.x > initialX + slidingButton.width / 2 && event.x + slidingButton.width / 2 < width) {
                            slidingButton.x = event.x - slidingButton.width / 2
                        }
                        // Fades the text as the thumb's right edge advances: an edge at 150 of 300
                        // gives 1 - 0.65 = 0.35, and the text reaches 0 at about 77% of the width.
                        centerText.alpha = 1 - 1.3f * (slidingButton.x + slidingButton.width) / width
                    }
                    MotionEvent.ACTION_UP -> {
                        requestDisallowInterceptTouchEvent(false)
                        when {
                            isActive -> {
                            }
                            // The confirm threshold is the right edge past 85% of the width, for
                            // example beyond 255 when the width is 300.
                            slidingButton.x + slidingButton.width > width * 0.85 -> {
                                expandButton()
                            }
                            else -> {
                                moveButtonBack()
                            }
                        }
                    }
                    else -> return false
                }
                return true
            }
        }

    /**
     * Slides the thumb to x 0 while growing it to the full width, so it covers the track; the
     * state change and callbacks wait for both animators to finish.
     */
    private fun expandButton() {
        val xAnimator = ValueAnimator.ofFloat(slidingButton.x, 0f)
        xAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { updatedAnimation ->
            val x = updatedAnimation.animatedValue as Float
            slidingButton.x = x
        })
        // Each frame rewrites layoutParams, which makes the view lay out again at the new width.
        val layoutAnimator = ValueAnimator.ofInt(slidingButton.width, width)
        layoutAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            val layoutParams = slidingButton.layoutParams
            layoutParams.width = layoutAnimator.animatedValue as Int
            slidingButton.layoutParams = layoutParams
        })
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isActive = true
                slidingButton.setImageDrawable(enabledDrawable)
                progressBar.visibility = View.VISIBLE
                progressBar.smoothAnimation()
                onStateChange(isActive)
                onSwipe()
            }
        })
        animatorSet.playTogether(xAnimator, layoutAnimator)
        animatorSet.start()
    }

    /**
     * Returns the thumb to x 0 over 200 ms and restores the text alpha; the alpha animator keeps
     * its own default duration.
     */
    private fun moveButtonBack() {
        val xAnimator = ValueAnimator.ofFloat(slidingButton.x, 0f)
        xAnimator.interpolator = AccelerateDecelerateInterpolator()
        xAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { updatedAnimation ->
            val x = updatedAnimation.animatedValue as Float
            slidingButton.x = x
        })
        val textAlphaAnimator = ObjectAnimator.ofFloat(centerText, "alpha", 1f)
        xAnimator.duration = 200
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(textAlphaAnimator, xAnimator)
        animatorSet.start()
    }

    /**
     * Only the width is animated because expandButton left x at 0; when it ends, the arrow image
     * comes back, the spinner hides and onStateChange(false) fires, but onSwipe is not called.
     */
    private fun collapseButton() {
        val layoutAnimator = ValueAnimator.ofInt(slidingButton.width, initialButtonWidth)
        layoutAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            val layoutParams = slidingButton.layoutParams
            layoutParams.width = layoutAnimator.animatedValue as Int
            slidingButton.layoutParams = layoutParams
        })
        layoutAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isActive = false
                slidingButton.setImageDrawable(disabledDrawable)
                progressBar.visibility = View.GONE
                onStateChange(isActive)
            }
        })
        val textAlphaAnimator = ObjectAnimator.ofFloat(centerText, "alpha", 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(textAlphaAnimator, layoutAnimator)
        animatorSet.start()
    }
}
