/*
 * Fills in the customer block of an order: the sender's name, a type label, merchant info, payment
 * details, and the call and PDF actions. Phone and PDF taps from the nested senderInfo view are
 * passed on to the onPhoneClick and onPdfClick callbacks with the phone number or PDF URL captured
 * when each setter ran.
 */
package com.bravenia.core.view.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bravenia.core.data.model.Destination
import com.bravenia.core.data.model.toAcceptPaymentType
import com.bravenia.core.databinding.OrderCustomerInfoLayoutBinding
import com.bravenia.core.ext.centsToFormattedPrice

class OrderCustomerInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var onPhoneClick : (String) -> Unit = {}
    var onPdfClick : (String) -> Unit = {}

    private val binding =
        OrderCustomerInfoLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun setName(name: CharSequence){
        binding.senderInfo.text = name
    }

    fun setLabelName(label: CharSequence){
        binding.customerTypeLAbel.text = label
    }

    fun setMerchantName(merchantName: CharSequence?){
        binding.senderInfo.setMerchantInfo(merchantName)
    }

    fun setupAcceptPaymentMethod(destination: Destination){
        // If the payment type maps to a known type, its name and icon are shown. A null
        // paymentAmount leaves the amount text empty.
        destination.acceptPaymentType?.toAcceptPaymentType()?.also { type ->
            binding.paymentMethod.text = type.name
            binding.paymentAmount.text = destination.paymentAmount?.centsToFormattedPrice()
            binding.paymentContainer.isVisible = true
            binding.paymentIcon.setImageResource(type.smallIcon)
        }
        // The final visibility depends on whether acceptPaymentType maps to a known payment
        // type.
        binding.paymentContainer.isVisible = destination.acceptPaymentType?.toAcceptPaymentType() != null
    }

    fun setCallButton(phone: String, show: Boolean){
        // The phone number is captured here, so each call replaces the handler from the previous
        // call.
        binding.senderInfo.onPhoneClick = { onPhoneClick(phone) }
        binding.senderInfo.showCallIcon(show)
    }

    fun setupPdfButton(pdf: String?, showCallButton: Boolean){
        // A null pdf keeps any handler set earlier. An empty string still installs a handler, but
        // the button stays hidden.
        pdf?.let { pdfUrl ->
            binding.senderInfo.onPdfClick = { onPdfClick(pdfUrl) }
        }
        binding.senderInfo.setPdfVisibility(!pdf.isNullOrEmpty(), showCallButton)
    }
}
