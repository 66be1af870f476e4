/*
 * A rounded, bordered text field built from an inflated layout holding an edit text, a background
 * container and an error label. XML attributes are read once at construction and applied through
 * the public setters, and only then are the listeners attached. While an error is displayed, the
 * container keeps the error background. Focus changes switch between the selected and plain
 * backgrounds, and any edit hides a displayed error. Child views never save their own state: text
 * and error state travel together in SavedState and are restored by this view.
 */
package com.bravenia.core.view.edittext

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.RoundedBorderedEditTextLayoutBinding
import com.bravenia.core.ext.dp
import com.bravenia.core.ext.errorShown
import com.bravenia.core.ext.toggleSlide

class RoundedBorderedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The two-argument inflate attaches the layout's views directly under this ConstraintLayout,
     * so they exist before init runs.
     */
    private val bind: RoundedBorderedEditTextLayoutBinding =
        RoundedBorderedEditTextLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundedBorderedEditText, 0, 0).run {
            val disabled = getBoolean(R.styleable.RoundedBorderedEditText_disabledEditText, false)
            val disabledSidePadding = getBoolean(
                R.styleable.RoundedBorderedEditText_disabledSidePadding,
                false
            )
            val hint =
                getString(R.styleable.RoundedBorderedEditText_editTextHint) ?: ""
            val text =
                getString(R.styleable.RoundedBorderedEditText_android_text) ?: ""
            // The default is 18 dp converted to pixels, which is why setTextSize applies it with
            // COMPLEX_UNIT_PX.
            val textSize =
                getDimension(R.styleable.RoundedBorderedEditText_android_textSize, 18.dp.toFloat())
            // -1 marks "no limit"; setMaxLength skips that value and installs no filter.
            val maxLength =
                getInteger(R.styleable.RoundedBorderedEditText_android_maxLength, -1)
            val textGravity =
                getInteger(R.styleable.RoundedBorderedEditText_android_gravity, Gravity.CENTER_VERTICAL)
            val inputType =
                getInteger(R.styleable.RoundedBorderedEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
            setEnableError(getBoolean(R.styleable.RoundedBorderedEditText_enableErrors, false))

            setText(text)
            setDisabled(disabled)
            setHint(hint)
            setTextSize(textSize)
            setTextGravity(textGravity)
            setDisabledSidePadding(disabledSidePadding)
            setMaxLength(maxLength)
            setInputType(inputType)
            // Recycled only after every attribute has been read; the array must not be touched
            // afterwards.
            recycle()
        }
        // The watcher is attached after the initial setText, so the XML text does not trigger the
        // error-clearing path.
        setupListeners()
    }

    /**
     * Captures the current text, whether errorShown reports the label as shown, and the label's
     * current message.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(
            super.onSaveInstanceState(),
            bind.editText.text?.toString(),
            bind.errorText.errorShown(),
            bind.errorText.text.toString()
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // For a foreign state the text is reset to its own current value. Text is set before
        // showError, because the watcher hides any shown error on a text change; the reverse order
        // would wipe the restored error.
        bind.editText.setText(if (state is SavedState)
            state.text else bind.editText.text)

        // A state that is not SavedState hides the error and resets the background to match focus.
        showError(
            if (state is SavedState)
                state.showError else false,
            if (state is SavedState)
                state.errorText else null
        )
        super.onRestoreInstanceState(state)
    }

    // Child views are not saved separately; their state goes into SavedState
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Mirrors the save side, so the child edit text never receives a thaw that could overwrite
        // the text restored in onRestoreInstanceState.
        dispatchThawSelfOnly(container)
    }

    fun setMaxLength(maxLength: Int) {
        if (maxLength != -1)
            // Replaces all existing filters with one length filter; with 10, input beyond ten
            // characters is rejected.
            bind.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun setTextSize(textSize: Float) =
        bind.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

    fun setInputType(inputType: Int) = bind.editText.setInputType(inputType)

    fun setTextGravity(gravity: Int) {
        bind.editText.gravity = gravity
    }

    fun setDisabledSidePadding(isDisabled: Boolean) {
        // Only clears left and right padding; passing false leaves padding as it is and does not
        // restore earlier values.
        if (isDisabled) bind.editText.setPadding(
            0,
            bind.editText.paddingTop,
            0,
            bind.editText.paddingBottom
        )
    }

    fun setHint(hint: String) {
        bind.editText.hint = hint
    }

    fun setText(text: CharSequence?) {
        bind.editText.setText(text)
    }

    fun setEnableError(show: Boolean) {
        bind.errorText.isVisible = show
    }

    fun setDisabled(isDisabled: Boolean) {
        // Turning off focus blocks typing, but setText still changes the content programmatically.
        bind.editText.isFocusable = !isDisabled
        bind.editText.isFocusableInTouchMode = !isDisabled
        bind.editText.setTextColor(
            ContextCompat.getColor(
                context, if (isDisabled) R.color.gray_text else R.color.text_color
            )
        )
    }

    /**
     * Returns a snapshot string of the current content, not a live reference.
     */
    val text get() = bind.editText.text.toString()

    fun showError(showError: Boolean, error: String? = null) {
        // The message is only replaced when showing, so hiding keeps the previous text in the
        // label.
        if (showError) bind.errorText.text = error
        bind.errorText.toggleSlide(showError)
        // Without an error, the background follows current focus; clearing an error therefore
        // returns to the selected look while the field is focused.
        val defaultBackground =
            if (bind.editText.isFocused) R.drawable.ic_light_violet_rounded_selected_background
            else R.drawable.ic_light_violet_rounded_background
        bind.container.setBackgroundResource(
            if (showError) R.drawable.ic_light_violet_rounded_error_background
            else defaultBackground
        )
    }

    private fun setupListeners() {
        bind.editText.setOnFocusChangeListener { v, hasFocus ->
            if (bind.errorText.errorShown() && bind.errorText.isVisible) return@setOnFocusChangeListener
            bind.container.setBackgroundResource(
                if (hasFocus) R.drawable.ic_light_violet_rounded_selected_background
                else R.drawable.ic_light_violet_rounded_background
            )
        }
        bind.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit, even one that keeps the same length, hides a shown error and resets
                // the background.
                if (bind.errorText.errorShown()) {
                    showError(false)
                }
            }

        })
    }

    /**
     * Carries the superclass state as its own nested parcelable plus the field's text and error
     * fields.
     */
    class SavedState : BaseSavedState {
        val state: Parcelable?
        var text: String? = null
        var showError: Boolean = false
        var errorText: String? = null

        constructor(
            state: Parcelable?,
            text: String?,
            showError: Boolean,
            errorText: String?
        ) : super(state) {
            this.state = state
            this.text = text
            this.showError = showError
            this.errorText = errorText
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Write order must match the read order in createFromParcel, since Parcel fields are
            // positional.
            out.writeParcelable(state, flags)
            out.writeString(text)
            // The Boolean is stored as 1 or 0; any nonzero value reads back as true.
            out.writeInt(if (showError) 1 else 0)
            out.writeString(errorText)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(
                        parcel.readParcelable(SavedState::class.java.classLoader),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
