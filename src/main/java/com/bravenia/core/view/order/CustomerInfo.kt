/*
 * Shows a customer's name, phone and label and, when the destination accepts payment, the payment
 * method, amount and icon. XML attributes seed the three texts in init through the same public
 * setters that callers use later. A tap on the phone text hands its current text to the
 * onPhoneClick callback.
 */
package com.bravenia.core.view.order

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.data.model.Destination
import com.bravenia.core.data.model.toAcceptPaymentType
import com.bravenia.core.databinding.CustomerInfoLayoutBinding
import com.bravenia.core.ext.centsToFormattedPrice

private typealias onPhoneClick = (phone: String) -> Unit

class CustomerInfo@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = CustomerInfoLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Defaults to a no-op, so taps are ignored until a callback is assigned. The click listener
     * reads this property at tap time, so replacing it later still takes effect.
     */
    var onPhoneClick: onPhoneClick = {}

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomerInfo, 0, 0)
        val name =
            typedArray.getText(R.styleable.CustomerInfo_customerName) ?: ""
        val phone =
            typedArray.getText(R.styleable.CustomerInfo_phone) ?: ""
        val label =
            typedArray.getText(R.styleable.CustomerInfo_labelInfo) ?: ""
        orientation = VERTICAL

        setName(name)
        setPhone(phone)
        setLabelName(label)

        typedArray.recycle()
        setupListeners()
    }

    private fun setupListeners() {
        // Forwards whatever setPhone last set, including the XML default, converted to a String.
        binding.senderPhone.setOnClickListener { binding.senderPhone.text?.let { onPhoneClick(it.toString()) } }
    }

    fun setName(name: CharSequence) {
        binding.senderName.text = name
    }

    fun setPhone(phone: CharSequence) {
        binding.senderPhone.text = phone
    }

    fun setLabelName(label: CharSequence) {
        binding.customerTypeLAbel.text = label
    }

    /**
     * With a payment type, this fills the method name, formats the cents amount as a price, sets
     * the icon and shows the container. Without one, the earlier texts stay in place but are
     * hidden.
     */
    fun setupAcceptPaymentMethod(destination: Destination) {
        destination.acceptPaymentType?.let {
            val acceptPaymentType = it.toAcceptPaymentType()
            binding.paymentMethod.text = acceptPaymentType.name
            binding.paymentAmount.text = destination.paymentAmount?.centsToFormattedPrice()
            binding.paymentContainer.isVisible = true
            binding.paymentIcon.setImageResource(acceptPaymentType.smallIcon)
        }
        // Recomputed after the let so that a destination without a payment type hides a container
        // made visible by an earlier call.
        binding.paymentContainer.isVisible = destination.acceptPaymentType != null
    }
}
