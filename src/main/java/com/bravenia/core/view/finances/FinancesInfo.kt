/*
 * A vertical card that shows a label, a money value, an optional description and an optional
 * forward icon, filled from XML attributes through setup when it is built. Code can later call
 * setup to replace all four at once, or setValue to change only the amount.
 */
package com.bravenia.core.view.finances

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.FinancesInfoLayoutBinding

class FinancesInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = FinancesInfoLayoutBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FinancesInfo, 0, 0)
        val label = attributes.getText(
            R.styleable.FinancesInfo_financesLabel
        ) ?: ""
        val value = attributes.getText(
            R.styleable.FinancesInfo_financesValue
        ) ?: ""
        // The icon shows by default when the attribute is absent.
        val showForwardIcon = attributes.getBoolean(
            R.styleable.FinancesInfo_showFollowIcon, true
        )
        val description = attributes.getText(
            R.styleable.FinancesInfo_financesDescription
        ) ?: ""

        setup(label, value, description, showForwardIcon)
        attributes.recycle()
        // Set after the superclass constructor has read the XML, so this overrides any orientation
        // given in the layout.
        orientation = VERTICAL
    }

    fun setup(label: CharSequence, value: CharSequence, description: CharSequence, showForwardIcon: Boolean) {
        binding.label.text = label
        binding.money.text = value
        binding.description.text = description
        // An absent or empty description gives "", which hides the view entirely instead of
        // leaving a blank line.
        binding.description.isVisible = description.isNotEmpty()
        binding.forwardIcon.isVisible = showForwardIcon
    }

    /**
     * Changes only the amount and leaves the label, description and icon visibility as they were.
     */
    fun setValue(value: CharSequence){
        binding.money.text = value
    }
}
