/*
 * Single-symbol OTP input cell: a FrameLayout that hosts an inflated edit text and swaps its
 * rounded background between normal, focused and error drawables. A text watcher keeps one symbol
 * in the field. It hands a pasted five-digit code to onPaste and reports every change through
 * onChangedSymbol, clearing the error each time. A key listener reports a backspace on an empty
 * field through onBackspaceOnEmptyField. Instance state carries only this view's text, not the
 * child's own state.
 */
package com.bravenia.core.view.sms

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.bravenia.core.R
import com.bravenia.core.databinding.OtpCodeEditTextBinding

class OtpCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The field reaches this length when a symbol is typed while one is already present.
         */
        private const val TWO_CHARACTERS_LENGTH = 2
        /**
         * Pasted input counts as a full code only when it has exactly this many digits after
         * spaces are removed.
         */
        private const val OTP_CODE_LENGTH = 5
        private const val NUMBER_AND_SPACE_REGEX_PATTERN = "[0-9 ]+"
    }

    /**
     * Passing this view as the parent attaches the inflated layout directly to the FrameLayout.
     */
    private val bind = OtpCodeEditTextBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Callbacks default to no-ops. The key listener fires onBackspaceOnEmptyField, and the text
     * watcher fires the other three.
     */
    var onBackspaceOnEmptyField: () -> Unit = {}
    var onPaste: (String) -> Unit = {}
    var onSymbolReplaced: () -> Unit = {}
    var onChangedSymbol: (String) -> Unit = {}

    /**
     * Refreshed on every focus change and read by the key listener.
     */
    private var wasEmptyBeforeFocus = false
    /**
     * Set by any key event the listener does not consume, and cleared once a backspace on an empty
     * field is reported.
     */
    private var lastSymbolWasDeleted = false
    /**
     * While true, focus changes leave the error background in place.
     */
    private var errorShown = false

    init {
        background = ContextCompat.getDrawable(context, R.drawable.ic_light_violet_rounded_background)
        setupListeners()
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            super.onSaveInstanceState(),
            bind.editText.text?.toString()
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The text is restored before super, and a foreign state re-sets the current text.
        bind.editText.setText(if (state is SavedState) state.text else bind.editText.text)
        super.onRestoreInstanceState(state)
    }

    /**
     * Only this view is frozen, so the inner edit text's state travels solely through SavedState.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchThawSelfOnly(container)
    }

    fun setHintsAutofill(vararg hints: String) {
        // Autofill hints and importance exist from API 26, so on older versions these calls do
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            bind.editText.setAutofillHints(*hints)
    }

    fun setAutofillImportance(isImportant: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            bind.editText.importantForAutofill = if (isImportant)
                View.IMPORTANT_FOR_AUTOFILL_YES
            else
                View.IMPORTANT_FOR_AUTOFILL_NO
    }

    fun setText(text: CharSequence?) {
        bind.editText.setText(text)
    }

    fun getEditText(): AppCompatEditText {
        return bind.editText
    }

    fun getText(): String {
        return bind.editText.text.toString()
    }

    fun showError(isEnabled: Boolean) {
        // With the error off, the background returns to the focused or plain drawable, depending
        // on the edit text's current focus.
        val normalColor = if (bind.editText.isFocused) {
            R.drawable.ic_light_violet_rounded_selected_background
        } else {
            R.drawable.ic_light_violet_rounded_background
        }
        val color = if (isEnabled) R.drawable.ic_light_violet_rounded_error_background
        else normalColor

        errorShown = isEnabled
        this.setBackgroundResource(color)
    }

    private fun setupListeners() {
        bind.editText.setOnFocusChangeListener { _, hasFocus ->
            wasEmptyBeforeFocus = bind.editText.text.isNullOrEmpty()

            // The emptiness flag is updated before this check, so it stays current even while an
            // error is shown.
            if (isErrorShown()) return@setOnFocusChangeListener
            val color = if (hasFocus) R.drawable.ic_light_violet_rounded_selected_background
            else R.drawable.ic_light_violet_rounded_background

            this.setBackgroundResource(color)
        }

        bind.editText.addTextChangedListener(object : TextWatcher {
            private var ignore: Boolean = false

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // A second symbol typed into a one-symbol field replaces the old one
                if (s.length == TWO_CHARACTERS_LENGTH) {
                    when {
                        !ignore && s.isNotEmpty() -> {
                            // A start of 0 means the new symbol went in front of the old one. For
                            // example, with "4" present and "7" typed after it, s is "47" with
                            // start 1, so "7" is kept.
                            val firstSymbol = (if (start == 0) s.first() else s.last()).toString()
                            // Setting this before setText makes the nested onTextChanged with one
                            // symbol skip its handling, and afterTextChanged resets it.
                            ignore = true
                            bind.editText.setText(firstSymbol)
                            bind.editText.setSelection(bind.editText.text?.length ?: 0)
                            onSymbolReplaced()
                        }
                    }
                } else {
                    // Only the inserted chunk is examined, with surrounding spaces trimmed.
                    val text =
                        s
                            .subSequence(start, start + count)
                            .toString()
                            .trim()
                    when {
                        text.isNotEmpty() && !ignore -> {
                            ignore = true
                            // Input other than digits and spaces is left untouched.
                            if (text.matches(Regex(NUMBER_AND_SPACE_REGEX_PATTERN))) {
                                text
                                    .replace(" ", "")
                                    .also { clearedText ->
                                        if (clearedText.length == OTP_CODE_LENGTH) {
                                            // For example, "12 345" becomes "12345" and goes to
                                            // onPaste with the watcher detached, so text the host
                                            // sets there does not re-enter this logic.
                                            bind.editText.removeTextChangedListener(this)
                                            onPaste(clearedText)
                                            bind.editText.addTextChangedListener(this)
                                        } else if (text.length > 1) {
                                            bind.editText.removeTextChangedListener(this)
                                            bind.editText.setText(text.last().toString())
                                            bind.editText.addTextChangedListener(this)
                                        }
                                    }
                            }
                        }
                    }
                }

                // This also runs for the nested changes caused by setText inside the watcher.
                onChangedSymbol(bind.editText.text.toString())
                showError(false)
            }

            override fun afterTextChanged(s: Editable?) {
                if (ignore) {
                    ignore = false
                }
            }
        })

        bind.editText.setOnKeyListener { _, keyCode, event ->

            val isNeedToHandleEvent = lastSymbolWasDeleted || wasEmptyBeforeFocus
            val isKeyDownDeleteSymbolEvent = keyCode == KeyEvent.KEYCODE_DEL &&
                    event.action == KeyEvent.ACTION_DOWN

            // Only a key-down DEL on an empty field is consumed, and only if the field was empty
            // at the last focus change or an earlier key event went unconsumed.
            return@setOnKeyListener if (bind.editText.text.isNullOrEmpty() &&
                isNeedToHandleEvent &&
                isKeyDownDeleteSymbolEvent
            ) {
                lastSymbolWasDeleted = false
                onBackspaceOnEmptyField()
                true
            } else {
                // Every other event arms the next backspace, including the DEL that removes the
                // last symbol while text is still present.
                lastSymbolWasDeleted = true
                false
            }
        }
    }

    private fun isErrorShown(): Boolean {
        return errorShown
    }

    /**
     * Holds the parent's saved state and the cell's text.
     */
    class SavedState : BaseSavedState {
        val state: Parcelable?
        var text: String? = null

        constructor(state: Parcelable?, text: String?) : super(state) {
            this.state = state
            this.text = text
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The parent state is written first and the text second; createFromParcel reads them
            // back in the same order.
            out.writeParcelable(state, flags)
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(
                        parcel.readParcelable(SavedState::class.java.classLoader),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }

        override fun describeContents(): Int {
            // The parcel holds no file descriptors.
            return 0
        }

    }
}
