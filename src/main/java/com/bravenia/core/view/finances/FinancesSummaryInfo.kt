/*
 * A summary tile that shows a label, a value and a description on a configurable background,
 * filled from XML attributes with defaults for every field. Label and description share one text
 * color and the value has its own. setup applies all of them together, and setValue changes only
 * the value text afterwards.
 */
package com.bravenia.core.view.finances

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.FinancesSummaryInfoLayoutBinding

class FinancesSummaryInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val bind = FinancesSummaryInfoLayoutBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FinancesSummaryInfo, 0, 0)
        val label = attributes.getText(
            R.styleable.FinancesSummaryInfo_financesSummaryLabel
        ) ?: ""
        // Unlike the label and description, the value gets a fixed non-empty default, so the tile
        // never shows a blank value.
        val value = attributes.getText(
            R.styleable.FinancesSummaryInfo_financesSummaryValue
        ) ?: "\u20ac 0"
        val description = attributes.getText(
            R.styleable.FinancesSummaryInfo_financesSummaryDescription
        ) ?: ""
        // This is a drawable resource ID, not a color; the violet rounded background is used when
        // none is given.
        val backgroundResource = attributes.getResourceId(
            R.styleable.FinancesSummaryInfo_financesSummaryBackground,
            R.drawable.violet_rounded_background
        )

        // This color is read from android:textColor and goes to both the label and the
        // description, while the value uses the separate color read below.
        val textColor = attributes.getColor(
            R.styleable.FinancesSummaryInfo_android_textColor,
            ContextCompat.getColor(context, R.color.text_color_light_violet)
        )

        val valueTextColor = attributes.getColor(
            R.styleable.FinancesSummaryInfo_financesSummaryTextColor,
            ContextCompat.getColor(context, R.color.white)
        )

        // The arguments pass the value color before the shared text color, which matches the
        // parameter order of setup.
        setup(label, value, description, backgroundResource, valueTextColor, textColor)
        attributes.recycle()
    }

    /**
     * Here background must be a drawable resource ID, colorValue colors only the value, and
     * textColor colors both the label and the description.
     */
    fun setup(label: CharSequence, value: CharSequence, description: CharSequence, background: Int, colorValue: Int, textColor: Int) {
        bind.label.text = label
        bind.value.text = value
        bind.value.setTextColor(colorValue)
        bind.labelDescription.text = description
        bind.labelDescription.setTextColor(textColor)
        bind.label.setTextColor(textColor)
        // This replaces whatever background the XML set with android:background, because it runs
        // after the superclass constructor.
        setBackgroundResource(background)
    }

    fun setValue(value: CharSequence){
        bind.value.text = value
    }
}
