/*
 * A vertical labeled text block with an optional merchant line and two action buttons, call and
 * PDF. Text and label come from XML attributes in init, while the merchant line and button
 * visibility change only through the public methods. Click listeners are attached once in init and
 * forward to the lambda properties.
 */
package com.bravenia.core.view.textview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.LabeledTextViewWithHintLayoutBinding

class LabeledTextViewWithHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = LabeledTextViewWithHintLayoutBinding.inflate(LayoutInflater.from(context), this)

    var text: CharSequence
        get() = binding.text.text
        set(value) {
            binding.text.text = value
        }

    /**
     * Both callbacks default to no-ops, so a click before assignment does nothing.
     */
    var onPhoneClick: () -> Unit = {}
    var onPdfClick: () -> Unit = {}

    init {
        orientation = VERTICAL

        val ta = context.obtainStyledAttributes(attrs, R.styleable.LabeledTextViewWithHint, 0, 0)
        val inText = ta.getText(R.styleable.LabeledTextViewWithHint_android_text) ?: ""
        val label = ta.getText(R.styleable.LabeledTextViewWithHint_customerLabel) ?: ""

        text = inText
        setLabel(label)

        ta.recycle()
        setupListeners()
    }

    fun setLabel(text: CharSequence) {
        binding.label.text = text
    }

    fun setMerchantInfo(merchantName: CharSequence?) {
        binding.merchant.text = merchantName
        // A null or empty name hides the merchant line.
        binding.merchant.isVisible = !merchantName.isNullOrEmpty()
    }

    fun showCallIcon(show: Boolean) {
        binding.callButton.isVisible = show
    }

    /**
     * The PDF button takes precedence over the call button. For example, (true, true) shows PDF
     * and hides call, while (false, true) shows call.
     */
    fun setPdfVisibility(visible: Boolean, showCallButton: Boolean) {
        binding.pdfButton.isVisible = visible
        binding.callButton.isVisible = !visible && showCallButton
    }

    private fun setupListeners() {
        // The lambdas read the current property on each click, so reassigning onPhoneClick or
        // onPdfClick needs no rebinding.
        binding.callButton.setOnClickListener { onPhoneClick() }
        binding.pdfButton.setOnClickListener { onPdfClick() }
    }
}
