/*
 * Builds a fixed-height button from an inflated layout holding a text view and a loading
 * indicator. It is styled from XML attributes at construction and can be changed afterwards
 * through public setters. Colour presets pick a background drawable plus text and spinner colours,
 * while the case, weight and style setters act only on the text view.
 */
package com.bravenia.core.view.button

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.ButtonWithLoadingLayoutBinding
import com.bravenia.core.ext.dp

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ButtonWithLoadingLayoutBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Reads the LoadingButton styleable. Unset attributes fall back to the violet preset and
     * upper-case, bold text with an empty label.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0)

        val buttonColor = array.getInt(R.styleable.LoadingButton_buttonColor, BUTTON_VIOLET)
        val textStyle = array.getInt(R.styleable.LoadingButton_android_textStyle, 0)
        val text = array.getText(R.styleable.LoadingButton_android_text) ?: ""
        val textUpper = array.getBoolean(R.styleable.LoadingButton_upperText, true)
        val textBold = array.getBoolean(R.styleable.LoadingButton_boldText, true)

        setColor(buttonColor)
        setText(text)
        setUpperText(textUpper)
        setBoldText(textBold)
        // Runs after setBoldText, so its typeface call replaces the bold or normal choice. With no
        // textStyle it is skipped.
        if (array.hasValue(R.styleable.LoadingButton_android_textStyle)) setTextStyle(textStyle)
        // Set after styling so the whole layout takes taps. setEnabled later toggles this same
        // flag.
        isClickable = true

        array.recycle()
    }

    /**
     * Width follows the parent's spec, but height is replaced by an exact spec built from
     * BUTTON_HEIGHT, so any requested height is ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(BUTTON_HEIGHT.dp, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * Maps a preset constant to a background, a text colour and a spinner colour. Any value
     * outside 0 to 7 falls back to violet, the same as BUTTON_VIOLET.
     */
    fun setColor(color: Int) = when (color) {
        BUTTON_RED -> setupButtonColors(R.drawable.red_button, R.color.white, R.color.white)
        BUTTON_YELLOW -> setupButtonColors(R.drawable.yellow_button, R.color.white, R.color.white)
        BUTTON_WHITE -> setupButtonColors(R.drawable.white_button, R.color.button_violet, R.color.button_violet)
        BUTTON_GREEN -> setupButtonColors(R.drawable.green_button, R.color.white, R.color.white)
        BUTTON_VIOLET -> setupButtonColors(R.drawable.violet_button, R.color.white, R.color.white)
        BUTTON_LIGHT_VIOLET -> setupButtonColors(R.drawable.light_violet_button, R.color.button_violet, R.color.button_violet)
        BUTTON_GRAY -> setupButtonColors(R.drawable.gray_button, R.color.white, R.color.white)
        BUTTON_DARK_GRAY -> setupButtonColors(R.drawable.dark_gray_button, R.color.white, R.color.white)
        else -> setupButtonColors(R.drawable.violet_button, R.color.white, R.color.white)
    }

    fun setText(text: CharSequence) {
        binding.buttonText.text = text
    }

    fun getText(): CharSequence = binding.buttonText.text

    fun setUpperText(isUpper: Boolean) {
        binding.buttonText.isAllCaps = isUpper
    }

    fun setBoldText(bold: Boolean) {
        binding.buttonText.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Only shows or hides the indicator, and the text is not touched.
     */
    fun showLoading(show: Boolean = true) {
        binding.loading.isVisible = show
    }

    /**
     * Reads the indicator's visibility rather than a separate flag.
     */
    fun hasLoading(): Boolean = binding.loading.isVisible

    /**
     * Takes a Typeface style such as Typeface.BOLD_ITALIC and replaces any choice made by
     * setBoldText.
     */
    fun setTextStyle(style: Int) {
        binding.buttonText.setTypeface(null, style)
    }

    /**
     * Changes only clickability and background alpha, for example 210 of 255 when inactive. The
     * background must already be set, which setColor does during init.
     */
    override fun setEnabled(isActive: Boolean) {
        isClickable = isActive
        background.alpha = if (isActive) BUTTON_ALPHA_ON else BUTTON_ALPHA_OFF
    }

    /**
     * Sets the background and text colour, then tints the indeterminate spinner with SRC_IN so it
     * keeps its shape but takes the given colour.
     */
    private fun setupButtonColors(drawableBackground: Int, textColor: Int, loadingColor: Int) {
        setBackgroundResource(drawableBackground)
        binding.buttonText.setTextColor(ContextCompat.getColor(context, textColor))
        binding.loading.indeterminateDrawable.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(ContextCompat.getColor(context, loadingColor), BlendModeCompat.SRC_IN)
    }

    companion object {
        /**
         * Preset values read from the buttonColor attribute and accepted by setColor.
         */
        const val BUTTON_RED = 0
        const val BUTTON_YELLOW = 1
        const val BUTTON_WHITE = 2
        const val BUTTON_GREEN = 3
        const val BUTTON_VIOLET = 4
        const val BUTTON_LIGHT_VIOLET = 5
        const val BUTTON_GRAY = 6
        const val BUTTON_DARK_GRAY = 7
        private const val BUTTON_ALPHA_OFF = 210
        private const val BUTTON_ALPHA_ON = 255
        private const val BUTTON_HEIGHT = 52
    }
}
