/*
 * A clickable, labelled text field with optional start and end icons, an underline and an animated
 * error state on the label. init reads every styled attribute first, then applies each one through
 * the public setters, so XML and code configure the field the same way. Clicks go through an
 * override that plays a scale animation before calling the caller's listener. That animation
 * depends on a flag that setEnabledLook also changes. The input text survives recreation through
 * SavedState, which wraps the superclass state together with the text string.
 */
package com.bravenia.core.view.order

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.InputInfoLayoutBinding
import com.bravenia.core.ext.scaleClickAnimation
import com.bravenia.core.ext.showAnimatedError

class InfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = InputInfoLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Read on every click by the wrapped listener. Changed by setAnimatedClick and setEnabledLook.
     */
    private var animatedClick = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoField, 0, 0)
        val text = typedArray.getString(R.styleable.InfoField_android_text) ?: ""
        val hint = typedArray.getString(R.styleable.InfoField_labelText) ?: ""
        val textColor = typedArray.getColor(
            R.styleable.InfoField_textColor,
            ContextCompat.getColor(context, R.color.text_color)
        )
        val hintColor = typedArray.getColor(
            R.styleable.InfoField_hintColor,
            ContextCompat.getColor(context, R.color.light_gray)
        )
        val labelColor = typedArray.getColor(R.styleable.InfoField_labelColor,
            ContextCompat.getColor(context, R.color.text_color))
        val arrowType = typedArray.getInt(R.styleable.InfoField_iconType, DOWN)
        val showUnderline = typedArray.getBoolean(R.styleable.InfoField_underline, true)
        val showDrawableEnd = typedArray.getBoolean(R.styleable.InfoField_showDrawableEnd, true)
        val showDrawableStart =
            typedArray.getBoolean(R.styleable.InfoField_showDrawableStart, false)
        // -1 marks the attribute as absent, and setDrawableStart then keeps the image from the
        // layout.
        val drawableId = typedArray.getResourceId(R.styleable.InfoField_setDrawableStart, -1)
        val animatedClick = typedArray.getBoolean(R.styleable.InfoField_animatedClick, true)
        setText(text)
        setLabelText(hint)
        setColor(textColor)
        setHintColor(hintColor)
        setLabelColor(labelColor)
        setupArrowIcon(arrowType)
        showUnderline(showUnderline)
        showDrawableEnd(showDrawableEnd)
        showDrawableStart(showDrawableStart)
        setDrawableStart(drawableId)
        setAnimatedClick(animatedClick)
        typedArray.recycle()

        // Makes the whole field respond to touches even before any click listener is attached.
        isClickable = true
    }

    override fun onSaveInstanceState(): Parcelable = SavedState(
        super.onSaveInstanceState(),
        binding.inputText.text?.toString()
    )

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Takes the text from SavedState before passing the state up. Any other state type keeps
        // the current text.
        binding.inputText.setText(if (state is SavedState) state.text else binding.inputText.text)
        super.onRestoreInstanceState(state)
    }

    /**
     * Every listener is wrapped, so even passing null installs a wrapper that still plays the
     * animation while the flag is on.
     */
    override fun setOnClickListener(externalOnClickListener: OnClickListener?) {
        super.setOnClickListener {
            if (animatedClick) scaleClickAnimation()
            externalOnClickListener?.onClick(it)
        }
    }

    /**
     * True only when text exists and contains a non-whitespace character: "ab" is valid, but "  "
     * and empty text are not.
     */
    fun isValid() = binding.inputText.text?.isBlank()?.not() ?: false

    fun setAnimatedClick(isAnimated: Boolean) {
        animatedClick = isAnimated
    }

    fun showError(show: Boolean) {
        binding.label.showAnimatedError(show)
    }

    fun setText(text: CharSequence) {
        binding.inputText.setText(text)
    }

    fun setLabelText(text: CharSequence) {
        binding.label.text = text
    }

    fun showUnderline(show: Boolean) {
        binding.bottomLine.isVisible = show
    }
    fun showDrawableEnd(show: Boolean) {
        binding.endImage.isVisible = show
    }

    fun showDrawableStart(show: Boolean) {
        binding.startImage.isVisible = show
    }

    fun setHintColor(color: Int) {
        binding.inputText.setHintTextColor(color)
    }

    fun setLabelColor(color: Int) {
        binding.label.setTextColor(color)
    }

    fun setColor(color: Int) {
        binding.inputText.setTextColor(color)
    }

    fun setDrawableStart(drawableId: Int) {
        if (drawableId != -1) binding.startImage.setImageResource(drawableId)
    }

    fun getText(): CharSequence? = binding.inputText.text

    /**
     * Only DOWN (0) and FORWARD (1) set an image. Any other value keeps whatever the end icon
     * already shows.
     */
    fun setupArrowIcon(arrowType: Int) {
        when (arrowType) {
            DOWN -> binding.endImage.setImageResource(R.drawable.ic_down_arrow_dark)
            FORWARD -> binding.endImage.setImageResource(R.drawable.ic_forward_no_padding)
        }
    }

    /**
     * Replaces any colors set by setColor and setLabelColor with the text color or gray. Enabling
     * also shows the end icon again, even if showDrawableEnd(false) hid it.
     */
    fun setEnabledLook(enabled: Boolean) {
        val color = ContextCompat.getColor(context, if (enabled) R.color.text_color else R.color.home_gray)
        binding.inputText.setTextColor(color)
        binding.label.setTextColor(color)
        binding.endImage.isVisible = enabled
        setAnimatedClick(enabled)
    }

    companion object {
        const val DOWN = 0
        const val FORWARD = 1
    }

    /**
     * Carries the superclass state plus the field's text across view recreation.
     */
    class SavedState : BaseSavedState {
        val state: Parcelable?
        var text: String? = null

        constructor(
            superState: Parcelable?,
            text: String?
        ) : super(superState) {
            state = superState
            this.text = text
        }

        override fun describeContents(): Int = 0

        /**
         * Writes the nested state first and the text second. createFromParcel must read them in
         * this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(state, flags)
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(
                        `in`.readParcelable(SavedState::class.java.classLoader),
                        `in`.readString()
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
