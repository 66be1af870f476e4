/*
 * A swipe-to-confirm control: the user drags a knob from the left edge across a text track, and
 * releasing it past a threshold animates the knob to fill the width, shows a spinner and fires the
 * callbacks; otherwise the knob springs back. The state is isActive together with the knob's x
 * position and layout width. The touch listener reads these and picks expandButton, moveButtonBack
 * or collapseButton, and each of those animates the same fields. Callers leave the loading state
 * either animated with stopLoading or at once with resetButton.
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
import androidx.core.view.setPadding

import com.bravenia.core.R
import com.bravenia.core.ext.getDp
import com.bravenia.core.ext.smoothAnimation

/**
 * Styled attributes are read only when attrs is non-null and both default style arguments stay at
 * -1. Otherwise the text is empty and the knob gets no background or image.
 */
class SwipePlaceOrderButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defStyleRes: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var centerText: TextView
    private var enabledDrawable: Drawable? = null
    private var disabledDrawable: Drawable? = null
    private lateinit var slidingButton: ImageView
    private lateinit var progressBar: ProgressBar
    /**
     * Set to true only when the expand animation ends. Set back to false when the collapse
     * animation ends or by resetButton.
     */
    private var isActive = false
    /**
     * Left bound for dragging: the finger must stay more than initialX plus half the knob width
     * from the left edge.
     */
    private var initialX = 10f
    /**
     * Width that collapseButton animates back to and resetButton restores after the knob has
     * filled the track.
     */
    private var initialButtonWidth: Int = 70.getDp()
    /**
     * Called with the new isActive value at the end of the expand and collapse animations, but not
     * by resetButton.
     */
    private var onStateChange: (Boolean) -> Unit = {}
    /**
     * Invoked after each completed expand, once isActive is true and the spinner is visible.
     */
    var onSwipe: () -> Unit = {}

    init {
        // The inner layout holds the track background and centred text. The knob and spinner are
        // added to the outer layout afterwards, so they draw on top of it.
        RelativeLayout(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(CENTER_IN_PARENT, TRUE)
            })
            centerText = TextView(context).also { textView ->
                textView.gravity = Gravity.CENTER
                it.addView(
                    textView,
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(CENTER_IN_PARENT, TRUE)

                    })
            }
            slidingButton = ImageView(context)
            progressBar = ProgressBar(context).apply {
                indeterminateTintList =
                    ContextCompat.getColorStateList(context, R.color.button_violet)
            }
            // The sliding button and the progress bar share the same layout params
            val buttonParams = LayoutParams(LayoutParams.WRAP_CONTENT, 72.getDp()).apply {
                addRule(ALIGN_PARENT_LEFT, TRUE)
                addRule(CENTER_VERTICAL, TRUE)
            }
            addView(slidingButton, buttonParams)
            // The spinner is added after the knob, so it draws over the knob's left 72dp area.
            addView(progressBar, buttonParams)
            progressBar.setPadding(7.getDp())
            // Stays hidden until an expand animation finishes.
            progressBar.visibility = GONE
            if (attrs != null && defStyleAttr == -1 && defStyleRes == -1) {
                val typedArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.SwipePlaceOrderButton,
                    defStyleAttr, defStyleRes
                )

                val background =
                    typedArray.getDrawable(R.styleable.SwipePlaceOrderButton_swipe_inner_text_background)
                val doubleLine = typedArray.getBoolean(R.styleable.SwipePlaceOrderButton_doubleLine, true)
                it.background =
                    background ?: ContextCompat.getDrawable(
                        context,
                        R.drawable.swipe_button_violet_background
                    )
                centerText.text = typedArray.getText(R.styleable.SwipePlaceOrderButton_android_text) ?: ""
                centerText.setTextColor(
                    typedArray.getColor(
                        R.styleable.SwipePlaceOrderButton_android_textColor,
                        ContextCompat.getColor(context, R.color.white)
                    )
                )
                centerText.textSize = 18f
                disabledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_forward_violet_arrow)
                enabledDrawable = ContextCompat.getDrawable(context, R.drawable.transparent_drawable)
                // Vertical padding is 16dp when doubleLine is true (the default) and 27dp when it
                // is false.
                centerText.setPadding(0.getDp(), if (doubleLine) 16.getDp() else 27.getDp(), 0.getDp(), if (doubleLine) 16.getDp() else 27.getDp())
                val foreground =
                    typedArray.getDrawable(R.styleable.SwipePlaceOrderButton_swipe_button_background)
                slidingButton.background = foreground ?: ContextCompat.getDrawable(
                    context,
                    R.drawable.swipe_button_white_foreground
                )
                slidingButton.setImageDrawable(disabledDrawable)
                slidingButton.setPadding(30.getDp(), 28.getDp(), 30.getDp(), 28.getDp())
                typedArray.recycle()
            }

            // The listener is on the whole outer layout, so event.x is in this view's coordinates
            // and a touch anywhere on the track drives the knob.
            setOnTouchListener(getButtonTouchListener())
        }
    }

    fun stopLoading(){
        // Has no effect unless expanded. isActive only becomes false once the collapse animation
        // ends.
        if (isActive){
            collapseButton()
        }
    }

    fun setText(text: CharSequence) {
        centerText.text = text
    }

    /**
     * Restores the collapsed look immediately, with no animation and no onStateChange call.
     */
    fun resetButton() {
        if (isActive) {
            isActive = false
            slidingButton.setImageDrawable(disabledDrawable)
            progressBar.visibility = GONE
            val layoutParams = slidingButton.layoutParams
            layoutParams.width = initialButtonWidth
            slidingButton.layoutParams = layoutParams
            centerText.alpha = 1f
        }
    }

    private fun getButtonTouchListener() = object : OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Returning true for DOWN keeps the MOVE and UP events of the gesture coming to
                // this listener.
                MotionEvent.ACTION_DOWN -> {
                }
                MotionEvent.ACTION_MOVE -> {
                    // Keeps a parent, such as a scrolling container, from taking over the drag.
                    requestDisallowInterceptTouchEvent(true)
                    // The knob is centred under the finger only while it stays inside the track.
                    // For example, with width 300, knob 70 and initialX 10, x must lie between 45
                    // and 265, which puts the knob's x between 10 and 230.
                    if (event.x > initialX + slidingButton.width / 2 && event.x + slidingButton.width / 2 < width) {
                        slidingButton.x = event.x - slidingButton.width / 2
                    }
                    // The text fades as the knob's right edge advances. For example, with width
                    // 300 and the right edge at 150, alpha = 1 - 150 * 1.3 / 300 = 0.35; it
                    // reaches 0 when the right edge is near 77% of the width.
                    centerText.alpha =
                        1 - ((slidingButton.x + slidingButton.width) * 1.3f) / width
                }
                MotionEvent.ACTION_UP -> {
                    requestDisallowInterceptTouchEvent(false)
                    // Released past 85% of the width completes the swipe
                    when {
                        // While expanded, any release collapses the button, whatever the knob's
                        // position.
                        isActive -> collapseButton()
                        // For example, with width 300 the knob's right edge must be beyond 255.
                        slidingButton.x + slidingButton.width > width * 0.85 -> expandButton()
                        else -> moveButtonBack()
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    requestDisallowInterceptTouchEvent(false)
                    // A cancelled gesture never collapses an expanded button; it only returns an
                    // unfinished drag.
                    if (!isActive) {
                        moveButtonBack()
                    }
                }
                else -> return false
            }
            return true
        }
    }

    /**
     * Slides the knob to x = 0 while widening it to the full view width, so it covers the track.
     * Both run with the AnimatorSet's default duration.
     */
    private fun expandButton() {
        val positionAnimator =
            ValueAnimator.ofFloat(slidingButton.x, 0f).apply {
                addUpdateListener {
                    slidingButton.x = it.animatedValue as Float
                }
            }
        val widthAnimator =
            ValueAnimator.ofInt(slidingButton.width, width).apply {
                addUpdateListener {
                    val layoutParams = slidingButton.layoutParams
                    layoutParams.width = it.animatedValue as Int
                    slidingButton.layoutParams = layoutParams
                }
            }
        AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isActive = true
                    // The transparent drawable hides the arrow so the spinner shows on a plain
                    // knob. The callbacks run last, after the state and visuals are updated.
                    slidingButton.setImageDrawable(enabledDrawable)
                    progressBar.visibility = VISIBLE
                    progressBar.smoothAnimation()
                    onStateChange(isActive)
                    onSwipe()
                }
            })
            playTogether(positionAnimator, widthAnimator)
            start()
        }
    }

    /**
     * Returns the knob to the left edge over 200 ms and restores the text. isActive is left
     * unchanged.
     */
    private fun moveButtonBack() {
        val positionAnimator = ValueAnimator.ofFloat(slidingButton.x, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                slidingButton.x = it.animatedValue as Float
            }
        }
        // With a single value, the animator runs from centerText's current alpha up to 1.
        val alphaAnimator = ObjectAnimator.ofFloat(centerText, "alpha", 1f)

        AnimatorSet().apply {
            positionAnimator.duration = 200
            playTogether(alphaAnimator, positionAnimator)
            start()
        }
    }

    /**
     * Shrinks the knob back to its initial width from the left edge; x is already 0 after
     * expandButton. The text fades back in at the same time.
     */
    private fun collapseButton() {
        val widthAnimator = ValueAnimator.ofInt(slidingButton.width, initialButtonWidth)
        widthAnimator.addUpdateListener {
            val layoutParams = slidingButton.layoutParams
            layoutParams.width = it.animatedValue as Int
            slidingButton.layoutParams = layoutParams
        }
        // The state, icon and spinner change only once the width animation has finished.
        widthAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isActive = false
                slidingButton.setImageDrawable(disabledDrawable)
                progressBar.visibility = GONE
                onStateChange(isActive)
            }
        })
        val alphaAnimator = ObjectAnimator.ofFloat(centerText, "alpha", 1f)
        AnimatorSet().apply {
            playTogether(alphaAnimator, widthAnimator)
            start()
        }
    }
}
