/*
 * Combines five single-character code inputs into one code entry widget and reports the joined
 * code through onFullCodeEntered once every input holds a character. Typing a character moves
 * focus forward, and the fifth input wraps focus to the first unless all five are filled. A
 * backspace on an empty input clears the previous input and focuses it. A paste into any input
 * fills all five at once. The codeWasWrong and codeFullyPasted flags are shared by the handlers
 * and decide whether a completed code is reported or only clears the error state.
 */
package com.bravenia.core.view.sms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravenia.core.databinding.SmsCodeViewLayoutBinding
import com.bravenia.core.ext.errorShown
import com.bravenia.core.ext.toggleSlide

class SmsCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

    private val bind = SmsCodeViewLayoutBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Stays true except while pasteCode writes the inputs, so getTextChangedListener does not
     * report the code during a paste and pasteCode reports it only once.
     */
    private var codeFullyPasted = true

    /**
     * Set by showError whenever it changes the error display; while true, the next typed character
     * clears it instead of reporting the code.
     */
    var codeWasWrong = false
    var onTextChanged: () -> Unit = {}
    var onFullCodeEntered: (String) -> Unit = {}

    init {
        setupView()
        setupListeners()
    }

    private fun setupView() {
        bind.otpFirstNumber.setAutofillImportance(true)
        bind.otpSecondNumber.setAutofillImportance(true)
        bind.otpThirdNumber.setAutofillImportance(true)
        bind.otpFourthNumber.setAutofillImportance(true)
        bind.otpFifthNumber.setAutofillImportance(true)
        bind.otpFirstNumber.setHintsAutofill("smsOTPCode1")
        bind.otpSecondNumber.setHintsAutofill("smsOTPCode2")
        bind.otpThirdNumber.setHintsAutofill("smsOTPCode3")
        bind.otpFourthNumber.setHintsAutofill("smsOTPCode4")
        bind.otpFifthNumber.setHintsAutofill("smsOTPCode5")
    }

    private fun setupListeners() {
        bind.otpFirstNumber.onChangedSymbol = {
            getTextChangedListener(
                it,
                bind.otpSecondNumber
            )
        }
        bind.otpSecondNumber.onChangedSymbol = {
            getTextChangedListener(
                it,
                bind.otpThirdNumber
            )
        }
        bind.otpThirdNumber.onChangedSymbol = {
            getTextChangedListener(
                it,
                bind.otpFourthNumber
            )
        }
        bind.otpFourthNumber.onChangedSymbol = {
            getTextChangedListener(
                it,
                bind.otpFifthNumber
            )
        }
        // When all five inputs are filled, null is passed so focus stays on the last input;
        // otherwise focus wraps back to the first.
        bind.otpFifthNumber.onChangedSymbol = {
            getTextChangedListener(
                it,
                if (codeEntered()) null else bind.otpFirstNumber
            )
        }
        bind.otpFifthNumber.onBackspaceOnEmptyField = {
            resetPreviousCodeView(bind.otpFourthNumber)
        }
        bind.otpFourthNumber.onBackspaceOnEmptyField = {
            resetPreviousCodeView(bind.otpThirdNumber)
        }
        bind.otpThirdNumber.onBackspaceOnEmptyField = {
            resetPreviousCodeView(bind.otpSecondNumber)
        }
        bind.otpSecondNumber.onBackspaceOnEmptyField = {
            resetPreviousCodeView(bind.otpFirstNumber)
        }
        bind.otpFirstNumber.onPaste = { pasteCode(it) }
        bind.otpSecondNumber.onPaste = { pasteCode(it) }
        bind.otpThirdNumber.onPaste = { pasteCode(it) }
        bind.otpFourthNumber.onPaste = { pasteCode(it) }
        bind.otpFifthNumber.onPaste = { pasteCode(it) }

        // Replacing the first character of a complete code clears the other four inputs, so the
        // user can start a new code from the first input.
        bind.otpFirstNumber.onSymbolReplaced = {
            clearAllExceptCurrent(bind.otpFirstNumber)
        }

        // For inputs two to five, replacing a character in a complete code reports the new code at
        // once.
        bind.otpSecondNumber.onSymbolReplaced = {
            codeChangedSymbol()
        }
        bind.otpThirdNumber.onSymbolReplaced = {
            codeChangedSymbol()
        }
        bind.otpFourthNumber.onSymbolReplaced = {
            codeChangedSymbol()
        }
        bind.otpFifthNumber.onSymbolReplaced = {
            codeChangedSymbol()
        }
    }

    private fun clearAllExceptCurrent(current: OtpCodeEditText) {
        val list = listOf(
            bind.otpFirstNumber,
            bind.otpSecondNumber,
            bind.otpThirdNumber,
            bind.otpFourthNumber,
            bind.otpFifthNumber
        )

        // With any input still empty, nothing is cleared and only the error flag is reset.
        if (codeEntered()) {
            list.forEach {
                if (it != current) {
                    it.setText(null)
                }
            }
        }
        codeWasWrong = false

    }

    private fun codeChangedSymbol() {
        if (codeEntered()) {
            onFullCodeEntered.invoke(getEnteredCode())
            codeWasWrong = false
        }
    }

    /**
     * Calling showError(false) hides a visible error, and in doing so sets codeWasWrong. As a
     * result, the first character typed after an error only clears the flag, and a later completed
     * code is reported.
     */
    private fun getTextChangedListener(text: String, nextViewToFocus: OtpCodeEditText?) {
        showError(false)
        // Empty text, such as text cleared by reset or by a backspace, neither moves focus nor
        // reports the code.
        if (text.length == 1) {
            nextViewToFocus?.requestFocus()
            if (codeEntered() && codeFullyPasted && codeWasWrong.not()) {
                onFullCodeEntered.invoke(getEnteredCode())
            } else if (codeWasWrong) {
                codeWasWrong = false
            }
        }
    }

    fun requestFocusOnFirstInput() {
        bind.otpFirstNumber.getEditText().requestFocus()
    }

    fun reset() {
        bind.otpFirstNumber.setText(null)
        bind.otpSecondNumber.setText(null)
        bind.otpThirdNumber.setText(null)
        bind.otpFourthNumber.setText(null)
        bind.otpFifthNumber.setText(null)
        codeWasWrong = false
    }

    /**
     * Counts a null or empty input as not entered, so the result is true only when all five inputs
     * hold text.
     */
    fun codeEntered(): Boolean {
        return (bind.otpFirstNumber.getText()?.length ?: 0) > 0 &&
                (bind.otpSecondNumber.getText()?.length ?: 0) > 0 &&
                (bind.otpThirdNumber.getText()?.length ?: 0) > 0 &&
                (bind.otpFourthNumber.getText()?.length ?: 0) > 0 &&
                (bind.otpFifthNumber.getText()?.length ?: 0) > 0
    }

    /**
     * Joins the five inputs from first to fifth. Inside this class it is called only after
     * codeEntered() has returned true.
     */
    fun getEnteredCode(): String {
        return bind.otpFirstNumber.getText().toString() +
                bind.otpSecondNumber.getText().toString() +
                bind.otpThirdNumber.getText().toString() +
                bind.otpFourthNumber.getText().toString() +
                bind.otpFifthNumber.getText().toString()
    }

    fun showError(show: Boolean) {
        // Only act when the requested state differs from the current one
        if (bind.error.errorShown().not() && show.not()) return
        if (bind.error.errorShown() && show) return
        // Set for both show and hide, so hiding an error through getTextChangedListener also marks
        // the code as wrong.
        codeWasWrong = true
        bind.error.toggleSlide(show)
        bind.otpFirstNumber.showError(show)
        bind.otpSecondNumber.showError(show)
        bind.otpThirdNumber.showError(show)
        bind.otpFourthNumber.showError(show)
        bind.otpFifthNumber.showError(show)
    }

    /**
     * Any null code, or a code whose length is not exactly five, still clears every input and
     * reports nothing.
     */
    private fun pasteCode(code: String?) {
        reset()
        codeWasWrong = false
        // Blocks getTextChangedListener from reporting while the five setText calls run, so a
        // valid paste reports the code exactly once.
        codeFullyPasted = false
        if (code != null && code.length == 5) {
            bind.otpFirstNumber.setText(code[0].toString())
            bind.otpSecondNumber.setText(code[1].toString())
            bind.otpThirdNumber.setText(code[2].toString())
            bind.otpFourthNumber.setText(code[3].toString())
            bind.otpFifthNumber.setText(code[4].toString())
            onFullCodeEntered.invoke(code)
        }
        codeFullyPasted = true
    }

    /**
     * Clears the previous input and moves focus to it, so repeated backspaces walk back toward the
     * first input.
     */
    private fun resetPreviousCodeView(previousView: OtpCodeEditText) {
        previousView.setText(null)
        previousView.requestFocus()
    }
}
