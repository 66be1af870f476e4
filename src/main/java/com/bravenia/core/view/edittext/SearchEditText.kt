/*
 * A search input widget that inflates a layout holding an edit text, a clear button, an address
 * pin, a search icon and an error label, and keeps their visibility and backgrounds in step with
 * the text. Init reads styled attributes and applies error visibility, text, disabled state and
 * hint before it installs listeners. After that, every text change, whether typed or set in code,
 * updates the clear and pin buttons, hides any shown error and forwards the text to the callback.
 * The whole widget saves and restores its state as one SavedState, and its children are kept out
 * of the state container.
 */
package com.bravenia.core.view.edittext

import android.content.Context
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.SearchEditTextLayoutBinding
import com.bravenia.core.ext.errorShown
import com.bravenia.core.ext.toggleSlide

class SearchEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    /**
     * Callbacks default to no-ops; onTextChanged gets the full current text after each change,
     * including programmatic setText and clearing.
     */
    var onTextChanged: (String) -> Unit = {}
    var onFocusChanged: (Boolean) -> Unit = {}
    var onTextCleared: () -> Unit = {}
    var onPinClicked: () -> Unit = {}

    /**
     * Passing this as parent attaches the layout's views directly to this ConstraintLayout.
     */
    private val bind = SearchEditTextLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The pin shows only when the text is empty and this flag is true.
     */
    private var showPinOnEmpty: Boolean = false

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText, 0, 0)
        val disabledSearch = styledAttributes.getBoolean(R.styleable.SearchEditText_disabledSearch, false)
        // Must be read before setText below, because setText uses it to decide whether the pin
        // shows.
        showPinOnEmpty = styledAttributes.getBoolean(R.styleable.SearchEditText_showAddressPin, false)
        val searchHint = styledAttributes.getString(R.styleable.SearchEditText_searchHint) ?: ""
        val inputText = styledAttributes.getString(R.styleable.SearchEditText_android_text) ?: ""
        val enableError = styledAttributes.getBoolean(R.styleable.SearchEditText_enableSearchErrors, true)
        setEnableError(enableError)
        // Runs before setupListeners, so the initial text never reaches the TextWatcher or the
        // onTextChanged callback.
        setText(inputText)
        setDisabled(disabledSearch)
        setHint(searchHint)
        styledAttributes.recycle()
        setupListeners()
        background = ContextCompat.getDrawable(context, R.drawable.non_focusable_background)
        // The layout itself can take focus in touch mode and is offered focus before its children.
        isFocusableInTouchMode = true
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            super.onSaveInstanceState(),
            bind.searchEditText.text.toString(),
            bind.errorText.errorShown(),
            bind.errorText.text.toString()
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Holds the text to restore: the saved text for a SavedState, otherwise the current text,
        // so any other state leaves the text unchanged.
        val showError = if (state is SavedState) {
            state.text
        } else {
            bind.searchEditText.text
        }
        // After init this fires the TextWatcher, which hides any error and sets clear and pin
        // visibility before the next line re-applies the focusable check.
        bind.searchEditText.setText(showError)
        bind.clearText.isVisible = showError.isNullOrEmpty().not() && bind.searchEditText.isFocusable
        // Any state that is not a SavedState hides the error.
        showError(
            if (state is SavedState) state.showError else false,
            if (state is SavedState) state.errorText else null
        )
        super.onRestoreInstanceState(state)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children neither save nor restore their own state, so the inner edit text's text goes
        // only through SavedState.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    fun setEnableError(enabled: Boolean) {
        bind.errorText.isVisible = enabled
    }

    fun setHint(hint: String?) {
        bind.searchEditText.hint = hint
    }

    fun setText(text: CharSequence?) {
        bind.searchEditText.setText(text)
        // The clear button needs non-empty text and a focusable field; for example, a disabled
        // field holding "abc" hides both the clear button and the pin.
        bind.clearText.isVisible = text.isNullOrEmpty().not() && bind.searchEditText.isFocusable
        bind.addressPin.isVisible = text.isNullOrEmpty() && showPinOnEmpty
    }

    /**
     * Disabling makes the edit text unfocusable, greys the text and tints the icon; enabling
     * restores both.
     */
    fun setDisabled(disable: Boolean) {
        bind.searchEditText.isFocusable = disable.not()
        bind.searchEditText.isFocusableInTouchMode = disable.not()
        bind.searchEditText.setTextColor(
            ContextCompat.getColor(
                context,
                if (disable) {
                    R.color.gray_text
                } else {
                    R.color.text_color
                }
            )
        )
        if (disable) {
            bind.clearText.isVisible = false
            bind.searchImage.setColorFilter(
                ContextCompat.getColor(context, R.color.gray_bg_trasparent),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            // For example, re-enabling a field that holds "abc" shows the clear button again.
            bind.clearText.isVisible = bind.searchEditText.text.isNullOrEmpty().not()
            bind.searchImage.clearColorFilter()
        }
    }

    fun getEditText(): AppCompatEditText {
        return bind.searchEditText
    }

    fun getText(): String {
        return bind.searchEditText.text.toString()
    }

    fun showError(isError: Boolean, errorText: String? = null) {
        // The text is replaced only when showing an error, so hiding keeps the old text, which
        // onSaveInstanceState still saves.
        if (isError) bind.errorText.text = errorText
        bind.errorText.toggleSlide(isError)
        if (isError) {
            bind.searchContainer.setBackgroundResource(R.drawable.ic_light_violet_rounded_error_background)
        } else {
            bind.searchContainer.setBackgroundResource(R.drawable.ic_light_violet_rounded_background)
        }
    }

    private fun setupListeners() {
        // The focus background changes only while no error is shown, so the error background
        // survives focus changes; the callback fires either way.
        bind.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (bind.errorText.errorShown().not()) {
                bind.searchContainer.setBackgroundResource(
                    if (hasFocus) R.drawable.ic_light_violet_rounded_selected_background
                    else R.drawable.ic_light_violet_rounded_background
                )
            }
            onFocusChanged(hasFocus)
        }

        bind.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (bind.errorText.errorShown()) showError(false)
                // Unlike setText, this ignores focusability and shows the clear button for any
                // non-empty text.
                bind.clearText.isVisible = text.isNullOrEmpty().not()
                bind.addressPin.isVisible = text.isNullOrEmpty() && showPinOnEmpty
                this@SearchEditText.onTextChanged(text.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        bind.clearText.setOnClickListener {
            // The cast picks the CharSequence overload; clearing fires the TextWatcher with empty
            // text before onTextCleared runs.
            bind.searchEditText.setText(null as CharSequence?)
            onTextCleared()
        }

        bind.addressPin.setOnClickListener {
            onPinClicked()
        }
    }

    /**
     * Parcel order must match createFromParcel: super state, text, error flag, error text.
     */
    class SavedState(
        val state: Parcelable?, var text: String?, var showError: Boolean,
        var errorText: String?
    ) : View.BaseSavedState(state) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(state, flags)
            out.writeString(text)
            // The flag is written as 1 or 0 and read back as readInt() != 0.
            out.writeInt(if (showError) 1 else 0)
            out.writeString(errorText)
        }

        class Creator : Parcelable.Creator<SavedState> {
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

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, where the Parcelable framework looks for
             * it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = Creator()
        }
    }
}
