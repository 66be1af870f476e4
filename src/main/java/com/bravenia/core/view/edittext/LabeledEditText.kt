/*
 * A text-input widget built on ConstraintLayout that sets up an inflated layout (a title label, an
 * edit text, optional start and end icons, an end label, a separator and error text) from XML
 * attributes in init. The title acts as a floating label. When an empty field gains or loses
 * focus, toggleTitleAnimation slides it up by titlePositionY and animates its size between
 * hintSize and titleSize. setText raises it at once when the text is non-empty. Hint, title and
 * error strings are kept in fields so that onSaveInstanceState and onRestoreInstanceState can
 * rebuild the label position and error state. Currency fields get a second TextWatcher that keeps
 * the symbol prefix, plus a filter limiting the value to two decimals.
 */
package com.bravenia.core.view.edittext

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.LabeledEditTextLayoutBinding
import com.bravenia.core.ext.errorShown
import com.bravenia.core.ext.getDp
import com.bravenia.core.ext.toggleSlide
import com.bravenia.core.utils.DecimalDigitsInputFilter
import com.bravenia.partner.delivery.utils.common.colorize

class LabeledEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated against this layout when the object is constructed, so every child view exists
     * before the init block configures it.
     */
    private val bind: LabeledEditTextLayoutBinding =
        LabeledEditTextLayoutBinding.inflate(LayoutInflater.from(context), this)

    // Attributes
    private var titleSize: Float = DEFAULT_TITLE_SIZE
    /**
     * Text size of the title while it sits inside the input like a placeholder; it is larger than
     * titleSize by default, so raising the label shrinks it.
     */
    private var hintSize: Float = DEFAULT_HINT_SIZE
    /**
     * Prefix kept at the start of the text by the currency watcher when isCurrency is true.
     */
    private var currencySymbol: String = DEFAULT_CURRENCY_SYMBOL
    /**
     * Raw title from XML, without the required marker; setText re-applies it and
     * toggleTitleAnimation shows it while the field is focused.
     */
    private var initialTitle: String = ""
    private var isRequired: Boolean = false
    /**
     * When true and the text is empty, the label shows hintText instead of the title.
     */
    private var changeTitleToHint: Boolean = false
    /**
     * When true, the hint is never written to the edit text by setHint, the focus animation or
     * restore.
     */
    private var hiddenHint: Boolean = false
    private var isCurrency: Boolean = false

    // Variables
    private var titlePositionY = 0f
    /**
     * Title as last displayed, including the coloured asterisk when the field is required.
     */
    private var titleText: CharSequence? = null
    private var hintText: String? = null
    /**
     * Last error passed to showError; it is saved with the instance state.
     */
    private var errorText: String? = null

    /**
     * Invoked from the edit text's TextWatcher on every text change, after an error is cleared.
     */
    var onTextChanged: () -> Unit = {}
    var onEndImageClick: () -> Unit = {}
    var onFocus: () -> Unit = {}

    init {
        // Attributes are read into locals first and then applied in order; the typed array is
        // recycled at the end of this block.
        context.obtainStyledAttributes(attrs, R.styleable.LabeledEditText, 0, 0).apply {
            isRequired = getBoolean(R.styleable.LabeledEditText_requiredField, false)
            val title = getString(R.styleable.LabeledEditText_title)
            initialTitle = title.orEmpty()
            currencySymbol = getString(R.styleable.LabeledEditText_currencySymbol) ?: DEFAULT_CURRENCY_SYMBOL
            val hint = getString(R.styleable.LabeledEditText_inputHint)
            val inputHintSize = getFloat(R.styleable.LabeledEditText_inputHintSize, DEFAULT_HINT_SIZE)
            val titleTextSize = getFloat(R.styleable.LabeledEditText_titleSize, DEFAULT_TITLE_SIZE)
            val showTitle = getBoolean(R.styleable.LabeledEditText_showTitle, true)
            val isDisabled = getBoolean(R.styleable.LabeledEditText_isDisabled, false)
            val isFirstLetterCapital = getBoolean(R.styleable.LabeledEditText_firstLetterCapital, false)
            val inputType = getInteger(R.styleable.LabeledEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
            // -1 marks an unset value; setupNextFocusForward and setupImeOption skip it.
            val nextFocusForward = getInteger(R.styleable.LabeledEditText_android_nextFocusForward, -1)
            val imeOptions = getInteger(R.styleable.LabeledEditText_android_imeOptions, -1)
            changeTitleToHint = getBoolean(R.styleable.LabeledEditText_changeTitleToHint, false)
            hiddenHint = getBoolean(R.styleable.LabeledEditText_hiddenHint, false)
            isCurrency = getBoolean(R.styleable.LabeledEditText_isCurrency, false)

            val text =
                getText(R.styleable.LabeledEditText_android_text) ?: ""
            // -1 marks a missing drawable; the setup methods leave the icon hidden in that case.
            val startIconSrc = getResourceId(R.styleable.LabeledEditText_startIconSrc, -1)
            val endIconSrc = getResourceId(R.styleable.LabeledEditText_endIconSrc, -1)
            val endLabel = getString(R.styleable.LabeledEditText_endLabel)

            // Must run before setFirstLetterCapital, which ORs its flag into the current
            // inputType; running it afterwards would wipe that flag.
            setInputType(inputType)
            setFirstLetterCapital(isFirstLetterCapital)
            setupStartIcon(startIconSrc)
            setupEndIcon(endIconSrc)
            setupEndLabel(endLabel)
            setDisabled(isDisabled)
            // Visibility is settled before setText and setHint, because both check whether the
            // title is visible.
            showTitle(showTitle)
            setTitleSize(titleTextSize)
            setHintSize(inputHintSize)
            // Runs after the sizes are set, because it uses titleSize and computes titlePositionY,
            // which setText's posted block reads.
            setupInputContainerHeight()
            setText(text)
            setHint(hint)
            // setTitle is called after setHint so that, with changeTitleToHint and empty text, the
            // label can pick up the hint just stored.
            setTitle(title)
            setupNextFocusForward(nextFocusForward)
            setupImeOption(imeOptions)

            recycle()
        }

        // Listeners are attached last because they depend on isCurrency read above, and so that
        // the setText calls during setup do not fire onTextChanged.
        setupListeners()
    }

    /**
     * Stores the label's current translation and pixel text size so its raised or lowered look can
     * be restored without replaying the animation.
     */
    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            super.onSaveInstanceState(),
            text = bind.editText.text?.toString(),
            labelPositionY = bind.titleText.translationY,
            labelPositionX = bind.titleText.translationX,
            textSize = bind.titleText.textSize,
            showError = bind.errorText.errorShown(),
            errorText = errorText,
            hintText = hintText
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        // If the state is not a SavedState, the text currently in the edit text is used instead.
        val textText: CharSequence? = if (savedState != null) savedState.text else bind.editText.text
        val textIsNotEmpty = textText.isNullOrBlank().not()

        // With empty text, the hint is restored only when the title is hidden; with text present
        // the label is raised, so the hint is always allowed.
        val isTitleSmall = if (textIsNotEmpty.not()) {
            bind.titleText.visibility != View.VISIBLE
        } else true

        bind.editText.setText(textText)
        bind.titleText.pivotX = 0F
        // The label stays raised only when there is text; otherwise it goes back to its resting
        // offset of 0.
        bind.titleText.translationY =
            if (state is SavedState && textIsNotEmpty) state.labelPositionY else 0F
        bind.titleText.translationX =
            if (state is SavedState && textIsNotEmpty) state.labelPositionX else 0F
        bind.editText.hint =
            if (state is SavedState && isTitleSmall && hiddenHint.not()) state.hintText else null
        // The saved size comes from textSize in pixels, so it is applied with COMPLEX_UNIT_PX; the
        // hintSize fallback goes through the sp-based setter.
        if (state is SavedState && textIsNotEmpty) {
            bind.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, state.textSize)
        } else {
            bind.titleText.textSize = hintSize
        }
        bind.titleText.text = if (changeTitleToHint && getText().isEmpty()) hintText else titleText

        showError(
            showError = if (state is SavedState) state.showError else false,
            errorText = if (state is SavedState) state.errorText else null
        )

        super.onRestoreInstanceState(state)
    }

    /**
     * Child views do not save state under their own IDs, which would clash across instances since
     * each one inflates the same child IDs; the edit text content travels in SavedState instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /** Declare TextBox first letter big */
    fun setFirstLetterCapital(isCapital: Boolean) {
        if (isCapital) {
            bind.editText.inputType = bind.editText.inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
    }

    /**
     * Reports whatever errorShown says about the error view, which reflects showError's last
     * toggle.
     */
    fun isErrorShown() = bind.errorText.errorShown()

    fun getErrorText(): String = bind.errorText.text.toString()

    /** Set InputType */
    fun setInputType(inputType: Int) {
        bind.editText.inputType = inputType
    }

    /** Get Text from EditText */
    fun getText(): String = bind.editText.text.toString()

    /** Setup end label */
    fun setupEndLabel(text: String?) {
        bind.endLabel.text = text
        bind.endLabel.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Setup start icon */
    fun setupStartIcon(resInt: Int) {
        if (resInt != -1) {
            bind.startImage.setImageResource(resInt)
            bind.startImage.visibility = View.VISIBLE
        }
    }

    /** Setup end icon */
    fun setupEndIcon(resInt: Int) {
        if (resInt != -1) {
            bind.endImage.setImageResource(resInt)
            bind.endImage.visibility = View.VISIBLE
        }
    }

    /** Check if edit text is empty */
    fun isEmpty(): Boolean {
        val text = bind.editText.text
        return text.isNullOrBlank()
    }

    /** Edit text hint */
    fun setHint(hint: String?) {
        hintText = hint

        if (bind.titleText.visibility != VISIBLE || !bind.editText.text.isNullOrEmpty()) {
            if (!hiddenHint) {
                bind.editText.hint = hint
            }
        }
    }

    /** Set edit text label */
    fun setTitle(title: CharSequence?) {
        var locTitle: CharSequence? = if (changeTitleToHint && getText().isEmpty()) hintText else title
        if (isRequired) {
            locTitle = setupRequired(locTitle.toString())
        }
        titleText = locTitle
        bind.titleText.text = locTitle
        bind.titleText.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
    }

    /** Set label size */
    fun setTitleSize(size: Float) {
        this.titleSize = size
    }

    /** Set hint size */
    fun setHintSize(size: Float) {
        this.hintSize = size
        bind.titleText.textSize = hintSize
    }

    /** Hide or show label text view */
    fun showTitle(show: Boolean) {
        bind.titleText.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Show error text under edit text */
    fun showError(showError: Boolean, errorText: String? = null) {
        this.errorText = errorText
        if (showError) bind.errorText.text = errorText
        bind.errorText.toggleSlide(showError)
        bind.separator.setBackgroundResource(
            if (showError) R.color.thm_accent else R.color.gray_bg_trasparent
        )
    }

    /** Disable components */
    fun setDisabled(isDisabled: Boolean) {
        bind.editText.isFocusable = !isDisabled
        bind.editText.isFocusableInTouchMode = !isDisabled
        val textColor = ContextCompat.getColor(
            context,
            if (isDisabled) R.color.disabled else R.color.text_color
        )
        bind.editText.setTextColor(textColor)

        val errorTextColor =
            ContextCompat.getColor(context, if (isDisabled) R.color.disabled else R.color.thm_accent)
        bind.errorText.setTextColor(errorTextColor)

        val hintColor =
            ContextCompat.getColor(context, if (isDisabled) R.color.disabled else R.color.home_gray)
        bind.editText.setHintTextColor(hintColor)

        val separatorColor =
            ContextCompat.getColor(context, if (isDisabled) R.color.disabled else R.color.gray_bg)
        bind.separator.setBackgroundColor(separatorColor)

        val labelTextColor =
            ContextCompat.getColor(context, if (isDisabled) R.color.disabled else R.color.home_gray)
        bind.titleText.setTextColor(labelTextColor)

        val endLabelColor =
            ContextCompat.getColor(context, if (isDisabled) R.color.disabled else R.color.home_gray)
        bind.endLabel.setTextColor(endLabelColor)

        if (isDisabled) {
            bind.startImage.setColorFilter(
                ContextCompat.getColor(context, R.color.disabled),
                PorterDuff.Mode.SRC_IN
            )
            bind.endImage.setColorFilter(
                ContextCompat.getColor(context, R.color.disabled),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /** Set edit text text */
    fun setText(text: CharSequence?) {
        if (bind.titleText.visibility == View.VISIBLE && !text.isNullOrEmpty()) {
            bind.titleText.post {
                bind.titleText.translationY = titlePositionY
                bind.titleText.translationX = -bind.startImage.measuredWidth.toFloat()
                bind.titleText.textSize = titleSize
            }
        }
        bind.editText.setText(text)
        // Re-applying the initial title lets the label switch between hint and title when
        // changeTitleToHint is set and the emptiness of the text changes.
        if (initialTitle.isNotEmpty()) {
            setTitle(title = initialTitle)
        }
    }

    /** Chain focus */
    fun setupNextFocusForward(id: Int) {
        if (id != -1) {
            bind.editText.nextFocusForwardId = id
            bind.editText.nextFocusDownId = id
        }
    }

    /** Setup keyboard IME option */
    fun setupImeOption(option: Int) {
        if (option != -1) bind.editText.imeOptions = option
    }

    /**
     * The asterisk is appended and then coloured with the accent colour through colorize.
     */
    private fun setupRequired(text: String): CharSequence {
        val result = SpannableString("$text*")
        result.colorize("*", ContextCompat.getColor(context, R.color.thm_accent))
        return result
    }

    /**
     * Set edit text holder height
     * such like titleSize, titleText height, editText.measuredHeight
     */
    private fun setupInputContainerHeight() {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val layoutParams = bind.inputContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = bind.editText.measuredHeight + titleSize.toInt().getDp()
        bind.inputContainer.layoutParams = layoutParams
        titlePositionY =
            -(bind.titleText.measuredHeight * 0.9f)
    }

    /**
     * Focus animates the label only when the field is empty and the title is visible; with text
     * present the label is already raised.
     */
    private fun setupListeners() {
        // Focus change animations listener
        bind.editText.setOnFocusChangeListener { _, hasFocus ->
            if ((bind.editText.text.isNullOrEmpty() && bind.titleText.visibility == VISIBLE)) {
                toggleTitleAnimation(hasFocus)
            }
            // While an error is shown, the separator keeps its accent colour and ignores focus
            // changes.
            if (bind.errorText.errorShown().not()) {
                bind.separator.setBackgroundResource(
                    if (hasFocus) R.color.button_violet else R.color.gray_bg_trasparent
                )
            }
            if (hasFocus) onFocus()
        }
        // Content change listener
        bind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Typing clears a visible error and restores the focused separator colour; clearing
            // all text puts back the stored hint if the edit text has none.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (bind.errorText.errorShown()) {
                    showError(showError = false)
                    bind.separator.setBackgroundResource(R.color.button_violet)
                }
                if (text.isNullOrEmpty() && hintText != null && bind.editText.hint.isNullOrEmpty()) {
                    bind.editText.hint = hintText
                }
                onTextChanged()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        bind.endImage.setOnClickListener { onEndImageClick() }
        // The currency watcher is added after the general one, so onTextChanged fires before the
        // prefix is inserted. The filters array is replaced, dropping any filters set earlier.
        if (isCurrency) {
            bind.editText.addTextChangedListener(getCurrencyTextWatcher())
            bind.editText.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(2))
        }
    }

    private fun getCurrencyTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            /**
             * Example: typing "5" becomes "€ 5" with the cursor at the end. Deleting back to "€"
             * or "€ " (equal after trim) clears the field. The watcher removes itself around each
             * setText to avoid recursing into this method.
             */
            override fun afterTextChanged(editable: Editable?) {
                val editableStr = editable.toString()
                val editableSize = editableStr.length
                if (editableSize > 0 && editableStr.startsWith(currencySymbol).not()) {
                    bind.editText.removeTextChangedListener(this)
                    val newText = "$currencySymbol $editableStr"
                    bind.editText.setText(newText)
                    bind.editText.setSelection(bind.editText.text?.length ?: 0)
                    bind.editText.addTextChangedListener(this)
                } else if (editableStr.isEmpty() || editableStr.trim() == currencySymbol) {
                    bind.editText.removeTextChangedListener(this)
                    bind.editText.setText("")
                    bind.editText.addTextChangedListener(this)
                }
            }
        }
    }

    /**
     * Called with true when the empty field gains focus. Lowering clears the hint so it cannot
     * overlap the label; raising shows the initial title and sets the hint only after the 150 ms
     * slide ends, unless hiddenHint is set.
     */
    private fun toggleTitleAnimation(moveToTop: Boolean) {
        bind.titleText.pivotX = 0f
        if (moveToTop.not()) {
            bind.editText.setHint(null)
            bind.titleText.text = if (changeTitleToHint) hintText else titleText
        } else {
            // display initial title (NOT This.title which would be Hint string)
            bind.titleText.text = initialTitle
        }
        bind.titleText.animate()
            .translationY(if (moveToTop) titlePositionY else 0f)
            .translationX(if (moveToTop) -bind.startImage.measuredWidth.toFloat() else 0f)
            .withEndAction {
                if (moveToTop && !hiddenHint) {
                    bind.editText.hint = hintText
                }
            }
            .setDuration(ANIMATION_DURATION)
        animateTextSize(
            if (moveToTop) hintSize else titleSize,
            if (moveToTop) titleSize else hintSize
        )
    }

    /**
     * The size is written through the sp-based textSize setter on every frame, so start and end
     * are in sp, matching titleSize and hintSize.
     */
    private fun animateTextSize(startSize: Float, endSize: Float) {
        val animator = ValueAnimator.ofFloat(startSize, endSize)
        animator.duration = ANIMATION_DURATION

        animator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Float
            bind.titleText.textSize = animatedValue
        }

        animator.start()
    }

    /**
     * SavedState
     */
    class SavedState : BaseSavedState {
        val state: Parcelable?
        var text: String?
        var labelPositionY: Float
        var labelPositionX: Float
        var textSize: Float
        var showError: Boolean
        var errorText: String?
        var hintText: String?

        constructor(state: Parcelable?, text: String?, labelPositionY: Float, labelPositionX: Float, textSize: Float, showError: Boolean, errorText: String?, hintText: String?) : super(state) {
            this.state = state
            this.text = text
            this.labelPositionY = labelPositionY
            this.labelPositionX = labelPositionX
            this.textSize = textSize
            this.showError = showError
            this.errorText = errorText
            this.hintText = hintText
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(state, flags)
            out.writeString(text)
            out.writeFloat(labelPositionY)
            out.writeFloat(labelPositionX)
            out.writeFloat(textSize)
            // The boolean is written as 1 or 0 and read back as "not zero".
            out.writeInt(if (showError) 1 else 0)
            out.writeString(errorText)
            out.writeString(hintText)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(
                        state = parcel.readParcelable(SavedState::class.java.classLoader),
                        text = parcel.readString(),
                        labelPositionY = parcel.readFloat(),
                        labelPositionX = parcel.readFloat(),
                        textSize = parcel.readFloat(),
                        showError = parcel.readInt() != 0,
                        errorText = parcel.readString(),
                        hintText = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Durations are in milliseconds; the sizes are passed to the sp-based textSize setter.
     */
    companion object {
        private const val ANIMATION_DURATION = 150L
        private const val DEFAULT_TITLE_SIZE = 14f
        private const val DEFAULT_HINT_SIZE = 18f
        private const val DEFAULT_CURRENCY_SYMBOL = "€"
    }
}
