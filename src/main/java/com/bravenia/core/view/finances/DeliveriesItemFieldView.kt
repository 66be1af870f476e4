/*
 * A reusable delivery row that inflates its own layout and fills a label, a distance, a value and
 * the value's text color from XML attributes when it is built. Each public setter writes straight
 * into one bound child view, so code can change any field after inflation.
 */
package com.bravenia.core.view.finances

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.DeliveriesItemFieldViewLayoutBinding

class DeliveriesItemFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Declared before the init block so the binding already exists when init calls the setters,
     * because property initializers and init blocks run in the order they are written.
     */
    private val binding = DeliveriesItemFieldViewLayoutBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.DeliveriesItemFieldView, 0, 0
        )
        // A missing text attribute becomes an empty string, so each setter clears its view instead
        // of receiving null.
        val label = attributes.getText(
            R.styleable.DeliveriesItemFieldView_deliveriesLabel
        ) ?: ""
        val distance = attributes.getText(
            R.styleable.DeliveriesItemFieldView_deliveriesDistance
        ) ?: ""
        val value = attributes.getText(
            R.styleable.DeliveriesItemFieldView_deliveriesValue
        ) ?: ""

        // Falls back to the black color resource when the layout sets no value color.
        val valueColor = attributes.getColor(
            R.styleable.DeliveriesItemFieldView_deliveriesValueColor,
            ContextCompat.getColor(context, R.color.black)
        )


        setupLabel(label)
        setupDistance(distance)
        setupValue(value)
        setupValueColor(valueColor)

        // Recycled only after every attribute has been read, since the TypedArray must not be
        // touched once recycled.
        attributes.recycle()
    }

    fun setupLabel(label: CharSequence){
        binding.deliveriesLabel.text = label
    }

    fun setupDistance(distance: CharSequence){
        binding.deliveriesDistance.text = distance
    }

    fun setupValue(value: CharSequence){
        binding.deliveriesValue.text = value
    }

    fun setupValueColor(color: Int){
        binding.deliveriesValue.setTextColor(color)
    }

}
