/*
 * A ConstraintLayout compound view that gathers the contact details for one delivery address:
 * sender name, phone, entrance, apartment, floor, comment and an optional accept-payment choice
 * (POS or cash) with an amount. setup fills the fields from an Address and keeps that object.
 * getAddressInfo writes the current field values back into that same instance and returns it.
 * isValid and isPhoneNumberCorrect report bad input by showing errors on the fields. Field texts,
 * error flags and the payment choice survive recreation through SavedState, which this view saves
 * for itself instead of letting its children save theirs. Amounts are shown in whole units but
 * stored in hundredths.
 */
package com.bravenia.core.view.order

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.data.model.AcceptPaymentType
import com.bravenia.core.data.model.Address
import com.bravenia.core.databinding.OrderDetailsLayoutBinding
import com.bravenia.core.ext.getStreetFromAddress
import com.bravenia.core.ext.hasSelectedBackground
import com.bravenia.core.ext.select
import com.bravenia.core.ext.unselect
import com.bravenia.core.utils.PhoneUtils
import java.math.BigDecimal

class OrderDetails @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Passing this as the parent attaches the inflated layout directly as this view's children.
     */
    private val binding = OrderDetailsLayoutBinding.inflate(LayoutInflater.from(context), this)
    var customId = 0
    /**
     * Starts as an empty Address if setup is never called. getAddressInfo edits and returns this
     * instance, so values this view never shows, such as the street address, pass through
     * unchanged.
     */
    private var savedAddress: Address = Address()
    var onAddressClick = {}
    var onContactIconClick = {}
    /**
     * Receives the view that gained focus. The floor, entrance and apartment fields report their
     * shared container instead.
     */
    var onFocus = { _: View -> }

    /**
     * paymentAmount is saved as the raw text on screen, not in hundredths.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(
            superState,
            binding.senderName.getText(),
            binding.entrance.getText(),
            binding.apartment.getText(),
            binding.phoneNumberEt.fullNumber,
            binding.floor.getText(),
            binding.description.getText(),
            binding.senderName.isErrorShown(),
            binding.phoneNumberEt.isErrorShown(),
            binding.phoneNumberEt.getErrorText(),
            binding.acceptPaymentPos.hasSelectedBackground(),
            binding.acceptPaymentCash.hasSelectedBackground(),
            binding.acceptPaymentAmount.getText(),
            binding.acceptPaymentAmount.isErrorShown(),
            binding.acceptPaymentAmount.getErrorText()
        )
    }

    /**
     * For a non-SavedState, each field is set to its own current value, so only a SavedState
     * changes any content. The name error text comes from resources, while the phone and amount
     * error texts come from the saved state. A null or empty saved amount is shown as "0".
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        binding.senderName.setText(if (state is SavedState) state.sender else binding.senderName.getText())
        binding.entrance.setText(if (state is SavedState) state.entrance else binding.entrance.getText())
        binding.apartment.setText(if (state is SavedState) state.apartment else binding.apartment.getText())
        setPhoneNumber(if (state is SavedState) state.phoneNumber else binding.phoneNumberEt.fullNumber)
        binding.floor.setText(if (state is SavedState) state.floor else binding.floor.getText())
        binding.description.setText(if (state is SavedState) state.description else binding.description.getText())
        if (state is SavedState) {
            binding.senderName.showError(
                state.nameErrorEnable,
                context.getString(R.string.required_field)
            )
            binding.phoneNumberEt.showError(state.phoneErrorEnable, state.errorText)
            binding.acceptPaymentAmount.showError(state.paymentAmountErrorShown, state.paymentAmountErrorText)
            binding.acceptPaymentAmount.isVisible = state.selectedPos || state.selectedCash
            binding.acceptPaymentAmount.setText(if(!state.paymentAmount.isNullOrEmpty()) state.paymentAmount else "0")
            if (state.selectedPos) binding.acceptPaymentPos.select()
            if (state.selectedCash) binding.acceptPaymentCash.select()
        }
        // Hands up the SavedState itself, which View accepts because BaseSavedState is an
        // AbsSavedState.
        super.onRestoreInstanceState(state)
    }

    /**
     * Freezes only this view and not its children. All child content is restored from SavedState,
     * so child ids from the shared layout never write entries into the container.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Must mirror dispatchSaveInstanceState, so children are not thawed from entries that were
     * never written.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    fun setTitle(title: String) {
        binding.titlePoint.text = title
    }

    fun setNameHint(hint: String) {
        binding.senderName.setTitle(hint)
    }

    fun getAddressInfo(): Address {
        savedAddress.apply {
            name = binding.senderName.getText()
            apartments = binding.apartment.getText()
            floor = binding.floor.getText()
            entrance = binding.entrance.getText()
            phoneNumber = binding.phoneNumberEt.fullNumber
            comment = binding.description.getText()
        }
        when {
            binding.acceptPaymentPos.hasSelectedBackground() -> {
                savedAddress.paymentType = AcceptPaymentType.POS.type
                // In hundredths, for example "12.5" becomes 1250.0.
                savedAddress.paymentAmount = getPaymentAmount()
            }
            binding.acceptPaymentCash.hasSelectedBackground() -> {
                savedAddress.paymentType = AcceptPaymentType.CASH.type
                savedAddress.paymentAmount = getPaymentAmount()
            }
            else -> {
                // Clears any payment that setup loaded, so deselecting both choices removes it
                // from the result.
                savedAddress.paymentType = null
                savedAddress.paymentAmount = null
            }
        }
        return savedAddress
    }

    fun setup(address: Address) {
        savedAddress = address
        binding.address.text = address.address.getStreetFromAddress()
        // The name is only replaced when non-null. Every other text field is cleared to "" when
        // its value is null.
        address.name?.let { binding.senderName.setText(it) }
        binding.entrance.setText(address.entrance ?: "")
        binding.apartment.setText(address.apartments ?: "")
        setPhoneNumber(address.phoneNumber ?: "")
        binding.floor.setText(address.floor ?: "")
        binding.description.setText(address.comment ?: "")
        // A paymentType that is neither POS nor cash selects nothing and leaves the amount field's
        // visibility as it was.
        if (address.paymentType != null) {
            if (address.paymentType == AcceptPaymentType.POS.type) {
                binding.acceptPaymentPos.select()
                binding.acceptPaymentAmount.isVisible = true
            } else if (address.paymentType == AcceptPaymentType.CASH.type) {
                binding.acceptPaymentCash.select()
                binding.acceptPaymentAmount.isVisible = true
            }
        }
        // The stored amount is kept in hundredths
        address.paymentAmount?.let {
            // Dividing by 100 always terminates, so divide cannot throw here. For example, 1250
            // becomes "12.5".
            val amountValue = BigDecimal(it).divide(BigDecimal(100)).toString()
            binding.acceptPaymentAmount.setText(amountValue)
        }
    }

    /**
     * Runs every check before returning, so all failing fields show their errors at once. The
     * phone is checked separately in isPhoneNumberCorrect.
     */
    fun isValid(): Boolean {
        var correct = true
        if (binding.senderName.getText().isEmpty()) {
            correct = false
            binding.senderName.showError(true, context.getString(R.string.required_field))
        }
        val isPaymentSelected = binding.acceptPaymentCash.hasSelectedBackground() || binding.acceptPaymentPos.hasSelectedBackground()
        // Empty text gives the required-field error. Otherwise, an amount below 1.0 hundredth
        // (anything under 0.01, such as "0") gives the payment_amount_valid error.
        if (isPaymentSelected && binding.acceptPaymentAmount.isEmpty()) {
            correct = false
            binding.acceptPaymentAmount.showError(true, context.getString(R.string.required_field))
        } else if (isPaymentSelected && getPaymentAmount() < 1.0) {
            correct = false
            binding.acceptPaymentAmount.showError(true, context.getString(R.string.payment_amount_valid))
        }
        return correct
    }

    fun isPhoneNumberCorrect(): Boolean {
        // An empty number counts as incorrect even when the phone field itself reports it as
        // valid.
        return if (!binding.phoneNumberEt.isValid || binding.phoneNumberEt.isEmpty) {
            binding.phoneNumberEt.showError(
                true,
                context.getString(R.string.invalid_phone_number)
            )
            false
        } else {
            true
        }
    }

    /**
     * When the payment choices are hidden, choosePaymentLabel is shown in their place. The amount
     * field is left alone and keeps following the selection.
     */
    fun showPayment(isShow: Boolean) {
        binding.acceptPaymentLabel.isVisible = isShow
        binding.acceptPaymentPos.isVisible = isShow
        binding.acceptPaymentCash.isVisible = isShow
        binding.choosePaymentLabel.isVisible = !isShow
    }

    private fun setupListeners() {
        binding.address.setOnClickListener { onAddressClick() }
        // Clicking the selected choice deselects it and hides the amount. Clicking the other one
        // selects it and deselects its partner, so clicks never leave both selected.
        binding.acceptPaymentCash.setOnClickListener {
            if (binding.acceptPaymentCash.hasSelectedBackground()) {
                binding.acceptPaymentAmount.isVisible = false
                binding.acceptPaymentCash.unselect()
            } else {
                binding.acceptPaymentAmount.isVisible = true
                binding.acceptPaymentCash.select()
                binding.acceptPaymentPos.unselect()
            }
        }
        binding.acceptPaymentPos.setOnClickListener {
            if (binding.acceptPaymentPos.hasSelectedBackground()) {
                binding.acceptPaymentAmount.isVisible = false
                binding.acceptPaymentPos.unselect()
            } else {
                binding.acceptPaymentAmount.isVisible = true
                binding.acceptPaymentPos.select()
                binding.acceptPaymentCash.unselect()
            }
        }
        binding.senderName.onEndImageClick = { onContactIconClick() }

        binding.senderName.onFocus = { onFocus(binding.senderName) }
        binding.phoneNumberEt.onFocus = { onFocus(binding.phoneNumberEt) }
        binding.description.onFocus = { onFocus(binding.description) }
        binding.floor.onFocus = { onFocus(binding.apartmentContainer) }
        binding.entrance.onFocus = { onFocus(binding.apartmentContainer) }
        binding.apartment.onFocus = { onFocus(binding.apartmentContainer) }
    }

    // Parses the entered amount and returns it in hundredths
    private fun getPaymentAmount(): Double {
        // Blank text becomes "0", which leads to a result of 0.0.
        val str = binding.acceptPaymentAmount.getText().toString().takeIf { it.isNotBlank() } ?: "0"
        val amount = str.filter { it.isDigit() }
        // Text with no digits at all, such as "abc", returns 0.0 before any index lookup.
        if (amount.isBlank()) return 0.0
        // Characters before the first digit and after the last digit are dropped. So ".5" keeps
        // only "5" and yields 500.0, and "-3" yields 300.0.
        val firstIndex = str.indexOfFirst { it.isDigit() }
        val lastIndex = str.indexOfLast { it.isDigit() }
        var amountValue = str.subSequence(firstIndex, lastIndex + 1)
        amountValue = amountValue.filter { it.isDigit() || it == '.' }
        val amountDouble = amountValue.toString().toDoubleOrNull() ?: 0.0
        // For example, "12.50" parses to 12.5, and 12.5 × 100 gives 1250.0.
        return BigDecimal(amountDouble).multiply(BigDecimal(100)).toDouble()
    }

    private fun setPhoneNumber(phone: String?) {
        val parsedPhoneNumber =
            PhoneUtils.parsePhone(context, phone, binding.phoneNumberEt.defaultCountyCode)
        // If parsing succeeds, the country code and national number are set separately. If it
        // fails, the raw text goes into the number field.
        if (parsedPhoneNumber != null) {
            binding.phoneNumberEt.setCountryCode(parsedPhoneNumber.countryCode)
            binding.phoneNumberEt.setPhoneNumber(parsedPhoneNumber.nationalNumber.toString())
        } else {
            // Text that is nothing but the field's own country code with a plus sign is treated as
            // no number.
            val phoneNumber = if (phone == binding.phoneNumberEt.countryCodeWithPlus) {
                ""
            } else {
                phone
            }
            binding.phoneNumberEt.setPhoneNumber(phoneNumber)
        }
    }

    /**
     * isShow = true hides the apartment group and the description, and it hides the payment
     * choices whatever isShowPayment says.
     */
    fun showOnlyAddressAndContact(isShow: Boolean, isShowPayment: Boolean) {
        binding.apartmentContainer.isVisible = !isShow
        binding.description.isVisible = !isShow
        showPayment(!isShow && isShowPayment)
    }

    /**
     * Runs after the property initializers above it, so binding already exists when the listeners
     * are attached.
     */
    init {
        setupListeners()
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * writeToParcel and createFromParcel must handle the fields in exactly the same order, because
     * a Parcel holds values by position and not by name.
     */
    class SavedState(
        val state: Parcelable?,
        var sender: String?,
        var entrance: String?,
        var apartment: String?,
        var phoneNumber: String?,
        var floor: String?,
        var description: String?,
        var nameErrorEnable: Boolean,
        var phoneErrorEnable: Boolean,
        var errorText: String?,
        var selectedPos: Boolean,
        var selectedCash: Boolean,
        var paymentAmount: String?,
        var paymentAmountErrorShown:Boolean,
        var paymentAmountErrorText: String?
    ) : BaseSavedState(state) {

        class Creator : Parcelable.Creator<SavedState> {

            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(
                    parcel.readParcelable(SavedState::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }

        companion object {
            /**
             * Exposes CREATOR as a static field, which is where Parcelable unmarshalling looks for
             * it.
             */
            @JvmField
            val CREATOR = Creator()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(state, flags)
            parcel.writeString(sender)
            parcel.writeString(entrance)
            parcel.writeString(apartment)
            parcel.writeString(phoneNumber)
            parcel.writeString(floor)
            parcel.writeString(description)
            // Booleans are written as 1 or 0. Reading treats any non-zero value as true.
            parcel.writeInt(if (nameErrorEnable) 1 else 0)
            parcel.writeInt(if (phoneErrorEnable) 1 else 0)
            parcel.writeString(errorText)
            parcel.writeInt(if (selectedPos) 1 else 0)
            parcel.writeInt(if (selectedCash) 1 else 0)
            parcel.writeString(paymentAmount)
            parcel.writeInt(if (paymentAmountErrorShown) 1 else 0)
            parcel.writeString(paymentAmountErrorText)
        }

        override fun describeContents(): Int {
            // Returns 0 because no file descriptors are written.
            return 0
        }
    }

    companion object {
        const val TAG = "OrderDetails"
    }
}
