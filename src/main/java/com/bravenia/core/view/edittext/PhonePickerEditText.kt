/*
 * Builds a phone-number field from an inflated layout: a floating title, an input bound to
 * bind.ccp, a flag image, a separator line and a sliding error text. The constructor reads XML
 * attributes, measures once to size the input container and fix the raised title offset, then
 * attaches the picker and listeners. Focus changes on an empty input animate the title between a
 * large placeholder inside the input and a smaller label raised above it and shifted left past the
 * picker. Text, title placement, error, hint and selected country are saved as one SavedState,
 * with the child views' own state saving skipped.
 */
package com.bravenia.core.view.edittext

import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.PhonePickerEditTextLayoutBinding
import com.bravenia.core.ext.dp
import com.bravenia.core.ext.errorShown
import com.bravenia.core.ext.toggleSlide
import com.bravenia.core.utils.ImageUtil
import com.bravenia.partner.delivery.utils.common.colorize

class PhonePickerEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        private const val ANIMATION_DURATION = 150L
        private const val DEFAULT_TITLE_SIZE = 14f
        private const val DEFAULT_HINT_SIZE = 18f
    }

    /**
     * Inflating with this as the parent attaches the layout's views directly under this
     * ConstraintLayout.
     */
    private val bind = PhonePickerEditTextLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var titleSize = DEFAULT_TITLE_SIZE
    private var hintSize = DEFAULT_HINT_SIZE
    private var isRequired = false
    private var hiddenHint = false
    /**
     * Set only by setupInputContainerHeight; stays 0 until then, and focus animations and
     * setPhoneNumber move the title to this offset.
     */
    private var titlePositionY = 0f
    private var titleText: CharSequence? = null
    private var hintText: String? = null
    private var errorText: String? = null

    var onTextChanged: () -> Unit = {}
    var onFocus: () -> Unit = {}

    /**
     * The order matters: showTitle and setupInputContainerHeight must run before setText, because
     * setText needs the title's visibility and the measured sizes.
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.PhonePickerEditText,
            0,
            0
        )
            .apply {
                isRequired = getBoolean(R.styleable.PhonePickerEditText_requiredPhone, false)
                val title = getString(R.styleable.PhonePickerEditText_phoneTitle)
                val hint = getString(R.styleable.PhonePickerEditText_phoneHint)
                val isTitleVisible = getBoolean(R.styleable.PhonePickerEditText_showPhoneTitle, true)
                // A missing text attribute becomes an empty string, so setText leaves the title in
                // its placeholder position.
                val text = getText(R.styleable.PhonePickerEditText_android_text) ?: ""
                hiddenHint = getBoolean(R.styleable.PhonePickerEditText_hidePhoneHint, false)
                showTitle(isTitleVisible)
                setupInputContainerHeight()
                setText(text)
                setTitle(title)
                setHint(hint)
                recycle()
            }
        setupCountryPicker()
        setupListeners()
    }

    val isValid: Boolean
        get() = bind.ccp.isValidFullNumber

    /**
     * The title's translation and pixel text size are stored so a restored non-empty field shows
     * the title raised without replaying the animation.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        val savedState = SavedState(
            state = superState,
            text = bind.editText.text?.toString(),
            labelPositionY = bind.titleText.translationY,
            labelPositionX = bind.titleText.translationX,
            textSize = bind.titleText.textSize,
            showError = bind.errorText.errorShown(),
            errorText = errorText,
            hintText = hintText,
            selectedCountry = bind.ccp.selectedCountryNameCode,
        )
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        // With a foreign state object, the text already in the input is reused, and later steps
        // fall back to the title-in-input layout and the default country.
        val savedText: CharSequence? = if (savedState != null) savedState.text else bind.editText.text
        // The hint is only shown when the title is not sitting in the input as a placeholder
        val isLabelAnimated = !savedText.isNullOrBlank() || bind.titleText.visibility != VISIBLE
        bind.editText.setText(savedText)
        bind.titleText.pivotX = 0f
        // The saved offsets are applied only when text is present; an empty field puts the title
        // back at 0, inside the input.
        bind.titleText.translationY = if (savedState != null && savedText?.isNotBlank() == true) savedState.labelPositionY else 0f
        bind.titleText.translationX = if (savedState != null && savedText?.isNotBlank() == true) savedState.labelPositionX else 0f
        bind.editText.hint = if (savedState != null && isLabelAnimated && !hiddenHint) savedState.hintText else null
        bind.ccp.setCountryForNameCode(if (savedState != null) savedState.selectedCountry else bind.ccp.defaultCountryNameCode)
        if (savedState != null && savedText?.isNotBlank() == true) {
            // textSize was read from TextView.textSize, which is in pixels, so it is restored with
            // COMPLEX_UNIT_PX; the fallback uses setTextSize's default sp unit.
            bind.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, savedState.textSize)
        } else {
            bind.titleText.setTextSize(hintSize)
        }
        bind.titleText.text = titleText

        showError(
            show = savedState?.showError ?: false,
            text = savedState?.errorText
        )

        // If the state is not a SavedState, the original object is handed to the superclass
        // unchanged.
        super.onRestoreInstanceState(savedState?.superState ?: state)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's onSaveInstanceState runs, and the inner views are not asked for theirs.
        // SavedState therefore carries everything, and several instances on one screen whose inner
        // views share ids do not overwrite each other.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    val text: String
        get() = bind.editText.text.toString()

    val fullNumber: String
        get() = bind.ccp.fullNumberWithPlus

    val isEmpty: Boolean
        get() = bind.editText.text.isNullOrBlank()

    /**
     * The hint is stored even when it is not shown, so toggleTitleAnimation and
     * onRestoreInstanceState can apply it later.
     */
    fun setHint(hintText: CharSequence?) {
        this.hintText = hintText?.toString()
        // While the visible title stands in the empty input, it acts as the hint
        if (bind.titleText.visibility == VISIBLE && bind.editText.text.isNullOrEmpty()) return
        if (!hiddenHint) bind.editText.hint = hintText
    }

    val countryCodeWithPlus: String
        get() = bind.ccp.selectedCountryCodeWithPlus

    fun setPhoneNumber(phoneNumber: CharSequence?) {
        // The move is posted so it runs after a layout pass; the picker container is then measured
        // unconstrained to get the width the title must shift left by.
        if (bind.titleText.visibility == VISIBLE && !phoneNumber.isNullOrEmpty()) {
            bind.titleText.post {
                bind.pickerContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val width = bind.pickerContainer.measuredWidth
                bind.titleText.translationY = titlePositionY
                bind.titleText.translationX = -width.toFloat()
                bind.titleText.setTextSize(titleSize)
            }
        }
        bind.editText.setText(phoneNumber)
    }

    fun setCountryCode(countryCode: Int) {
        bind.ccp.setCountryForPhoneCode(countryCode)
    }

    val defaultCountyCode: String
        get() = bind.ccp.defaultCountryNameCode

    /**
     * Whether the error counts as shown is decided by the errorShown extension on the error view.
     */
    fun isErrorShown() = bind.errorText.errorShown()

    fun getErrorText() = bind.errorText.text.toString()

    /**
     * When required, an asterisk is appended; visibility follows the title argument, so a null or
     * empty title hides the title view.
     */
    fun setTitle(title: CharSequence?) {
        this.titleText = if (isRequired) {
            setupRequired(title.toString())
        } else {
            title
        }
        bind.titleText.text = titleText
        bind.titleText.visibility = if (!title.isNullOrEmpty()) VISIBLE else GONE
    }

    fun showTitle(show: Boolean) {
        bind.titleText.visibility = if (show) VISIBLE else GONE
    }

    /**
     * errorText is overwritten even when hiding, so a hidden error saves its text as null. On
     * show, both separators turn the accent colour; on hide they go back to the grey background.
     */
    fun showError(show: Boolean, text: String? = null) {
        errorText = text
        if (show) {
            bind.errorText.text = text
        }
        bind.errorText.toggleSlide(show)
        bind.separator.setBackgroundResource(if (show) R.color.thm_accent else R.color.gray_bg_trasparent)
        bind.separatorPicker.setBackgroundResource(if (show) R.color.thm_accent else R.color.gray_bg_trasparent)
    }

    fun setText(text: CharSequence?) {
        if (bind.titleText.visibility == VISIBLE && !text.isNullOrEmpty()) {
            // Uses the sizes measured in setupInputContainerHeight during construction: with a 50
            // px title, the title rises by 45 px and shifts left by the picker container's width.
            bind.titleText.translationY = -bind.titleText.measuredHeight * 0.9f
            bind.titleText.translationX = -bind.pickerContainer.measuredWidth.toFloat()
            bind.titleText.setTextSize(titleSize)
        }
        bind.editText.setText(text)
    }

    // Reserves room above the input for the title once it moves up
    private fun setupInputContainerHeight() {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val params = bind.inputContainer.layoutParams as ConstraintLayout.LayoutParams
        // Height is titleSize converted by the dp extension, plus the input's measured height,
        // plus its bottom margin when it has MarginLayoutParams. For example, 14.dp + 120 px + 8
        // px.
        params.height = titleSize.toInt().dp + bind.editText.measuredHeight + ((bind.editText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        bind.inputContainer.layoutParams = params

        titlePositionY = -bind.titleText.measuredHeight * 0.9f
    }

    private fun setupListeners() {
        bind.editText.setOnFocusChangeListener { _, focused ->
            if (bind.editText.text.isNullOrEmpty() && bind.titleText.visibility == VISIBLE) {
                toggleTitleAnimation(focused)
            }
            if (!bind.errorText.errorShown()) {
                // A shown error keeps the accent separator; otherwise focus switches it between
                // violet and grey.
                bind.separator.setBackgroundResource(if (focused) R.color.button_violet else R.color.gray_bg_trasparent)
            }
            onFocus.invoke()
        }
        bind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing hides the error. The separator is set to violet after showError, which
                // resets it to grey, because the field is being edited.
                if (bind.errorText.errorShown()) {
                    showError(show = false)
                    bind.separator.setBackgroundResource(R.color.button_violet)
                }
                onTextChanged.invoke()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // The picker's own flag drawable is copied, resized, into bind.flag each time the country
        // changes; the arrow and flag both open the selection dialog.
        bind.ccp.setOnCountryChangeListener { setupFlag() }
        bind.dropDownArrow.setOnClickListener { bind.ccp.launchCountrySelectionDialog() }
        bind.flag.setOnClickListener { bind.ccp.launchCountrySelectionDialog() }
    }

    /**
     * Focusing moves the title from (0,0) to (-pickerWidth, titlePositionY) and shrinks it from
     * hintSize to titleSize; losing focus reverses this.
     */
    private fun toggleTitleAnimation(focused: Boolean) {
        bind.titleText.pivotX = 0f
        if (!focused) {
            // The hint is cleared at once on blur, so it does not overlap the title returning into
            // the input.
            bind.editText.hint = null
            bind.titleText.text = titleText
        } else {
            bind.titleText.text = titleText
        }
        bind.titleText.animate()
            .translationY(if (focused) titlePositionY else 0f)
            .translationX(if (focused) -bind.pickerContainer.measuredWidth.toFloat() else 0f)
            .withEndAction {
                // On focus, the hint appears only after the movement ends, once the title has left
                // the input area.
                if (focused && !hiddenHint) {
                    bind.editText.hint = hintText
                }
            }
            .setDuration(ANIMATION_DURATION)
        animateTextSize(
            if (focused) hintSize else titleSize,
            if (focused) titleSize else hintSize
        )
    }

    /**
     * Animates the title from 18 to 14 or back over 150 ms. Each frame calls setTextSize(Float),
     * which takes sp values.
     */
    private fun animateTextSize(startSize: Float, endSize: Float) {
        val textSizeAnimator = ValueAnimator.ofFloat(startSize, endSize)
        textSizeAnimator.duration = ANIMATION_DURATION

        textSizeAnimator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Float
            bind.titleText.setTextSize(animatedValue)
        }

        textSizeAnimator.start()
    }

    private fun setupCountryPicker() {
        with(bind.ccp) {
            registerCarrierNumberEditText(bind.editText)
            // Network and SIM detection plus setAutoDetectedCountry are enabled before the first
            // setupFlag, which copies whichever flag the picker then shows.
            detectNetworkCountry(true)
            detectSIMCountry(true)
            setAutoDetectedCountry(true)
            setupFlag()
        }
    }

    private fun setupFlag() {
        val flag = bind.ccp.imageViewFlag.drawable
        val resized = ImageUtil.resize(resources, flag)
        bind.flag.setImageDrawable(resized)
    }

    /**
     * With the title "Phone" this gives "Phone*", and colorize is passed the asterisk and the
     * accent colour.
     */
    private fun setupRequired(text: CharSequence): CharSequence {
        return SpannableString(text.toString() + "*").apply {
            colorize("*", ContextCompat.getColor(context, R.color.thm_accent))
        }
    }

    class SavedState(
        val state: Parcelable?,
        var text: String?,
        var labelPositionY: Float,
        var labelPositionX: Float,
        var textSize: Float,
        var showError: Boolean,
        var errorText: String?,
        var hintText: String?,
        var selectedCountry: String?
    ) : BaseSavedState(state) {

        /**
         * Fields are written in a fixed order that createFromParcel must read back identically;
         * showError is stored as 1 or 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(state, flags)
            out.writeString(text)
            out.writeFloat(labelPositionY)
            out.writeFloat(labelPositionX)
            out.writeFloat(textSize)
            out.writeInt(if (showError) 1 else 0)
            out.writeString(errorText)
            out.writeString(hintText)
            out.writeString(selectedCountry)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            /**
             * Reads the fields in the same order writeToParcel wrote them, using this class's
             * class loader for the nested superclass state; any non-zero int becomes true.
             */
            override fun createFromParcel(parcel: Parcel): SavedState =
                SavedState(
                    state = parcel.readParcelable(SavedState::class.java.classLoader),
                    text = parcel.readString(),
                    labelPositionY = parcel.readFloat(),
                    labelPositionX = parcel.readFloat(),
                    textSize = parcel.readFloat(),
                    showError = parcel.readInt() != 0,
                    errorText = parcel.readString(),
                    hintText = parcel.readString(),
                    selectedCountry = parcel.readString(),
                )

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
