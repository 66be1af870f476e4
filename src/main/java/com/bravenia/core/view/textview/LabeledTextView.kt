/*
 * A labeled text row with an optional end icon and a disabled look. The text, label, icon flag and
 * disabled flag are read from XML attributes in init and applied through the public members. The
 * text property holds no copy of its own: it reads and writes the inner text view directly.
 */
package com.bravenia.core.view.textview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.LabeledTextViewLayoutBinding

class LabeledTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = LabeledTextViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The getter returns whatever the inner view currently shows, including text set elsewhere
     * through the binding.
     */
    var text: CharSequence
        get() = binding.text.text
        set(value) {
            binding.text.text = value
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LabeledTextView, 0, 0)
        val inText = ta.getText(R.styleable.LabeledTextView_android_text)
            ?: ""
        val label = ta.getText(R.styleable.LabeledTextView_label) ?: ""
        // Both flags default to false, so without attributes the icon is gone and the normal
        // colors are used.
        val showEndIcon = ta.getBoolean(R.styleable.LabeledTextView_endIcon, false)
        val isDisabledView = ta.getBoolean(R.styleable.LabeledTextView_disabledView, false)

        text = inText
        setLabel(label)
        showEndIcon(showEndIcon)
        setDisabled(isDisabledView)

        ta.recycle()
    }

    fun setLabel(text: CharSequence) {
        binding.label.text = text
    }

    fun showEndIcon(show: Boolean) {
        // GONE also frees the icon's space in the layout, unlike INVISIBLE.
        binding.endImage.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * One flag recolors all three parts together, each with its own normal color; for example,
     * true sets the label, text and bottom line all to R.color.disabled. Only colors change,
     * because setEnabled is never called.
     */
    fun setDisabled(isDisabled: Boolean) {
        binding.label.setTextColor(
            ContextCompat.getColor(
                context,
                if (isDisabled) R.color.disabled else R.color.home_gray
            )
        )

        binding.text.setTextColor(
            ContextCompat.getColor(
                context,
                if (isDisabled) R.color.disabled else R.color.text_color
            )
        )

        binding.bottomLine.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isDisabled) R.color.disabled else R.color.gray_bg
            )
        )
    }
}
