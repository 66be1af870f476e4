/*
 * A tappable field with a floating label and an error line. Tapping anywhere calls onItemSelected,
 * and the caller puts the chosen value back with setText, which hides any error and slides the
 * label up while shrinking it. reset drops the label back and clears the value. showError slides
 * an error text in or out, recolours the bottom line and keeps the message in errorText. On save,
 * the value, the label's size and offsets, and the error state go into a SavedState. On restore
 * they are applied directly, without animation.
 */
package com.bravenia.core.view.textview

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.TextViewErrorLayoutBinding
import com.bravenia.core.ext.dp
import com.bravenia.core.ext.errorShown
import com.bravenia.core.ext.toggleSlide

class TextViewError : ConstraintLayout {
    companion object {
        private const val CONTAINER_PADDING = 5

        private const val DEFAULT_TITLE_SIZE = 14f
        private const val DEFAULT_HINT_SIZE = 18f
        private const val ANIMATION_DURATION = 200L
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    /**
     * The hint is read as a string resource id, where -1 means none was given, so no hint is set
     * in that case. Without an endImage attribute the forward arrow drawable is shown. bind is
     * already inflated here because property initializers run before this body.
     */
    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle){

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewError, 0, 0)
        val placeholderText = typedArray.getResourceId(R.styleable.TextViewError_textViewErrorHint, -1)
        val endIcon = typedArray.getResourceId(R.styleable.TextViewError_endImage, R.drawable.ic_forward_default_arrow)

        setupInputContainerHeight()

        if (placeholderText != -1) setHintText(context.getString(placeholderText))
        setupEndIcon(endIcon)

        typedArray.recycle()
        setupListeners()
    }

    private var errorText: String? = null
    /**
     * Called on every tap of the root view; this view has no selection logic of its own.
     */
    var onItemSelected: () -> Unit = {}
    private val bind = TextViewErrorLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * True whenever the value field shows any text.
     */
    val isItemSelected: Boolean
        get() = !bind.selectedSpinnerItem.text.isNullOrEmpty()

    fun reset() {
        toggleTitleAnimation(false)
        bind.selectedSpinnerItem.text = null
    }

    fun getText(): CharSequence? {
        return bind.selectedSpinnerItem.text
    }

    fun showError(
        errorVisible: Boolean,
        customErrorText: String? = null,
    ) {
        // Stored even when hiding, so onSaveInstanceState saves the last message given.
        errorText = customErrorText
        if (errorVisible) {
            // The text is only replaced when showing, so a hiding slide keeps the old message on
            // screen.
            bind.errorText.text = errorText
        }

        bind.errorText.toggleSlide(errorVisible)
        bind.bottomLine.setBackgroundResource(if (errorVisible) R.color.thm_accent else R.color.gray_bg_trasparent)
    }


    fun setText(text: CharSequence?) {
        // Setting a value always clears a shown error. The label is asked to move up only when the
        // new value differs from the current text, and toggleTitleAnimation then skips the move if
        // the label is already up.
        showError(false)
        if(bind.selectedSpinnerItem.text != text){
            toggleTitleAnimation(true)
        }
        bind.selectedSpinnerItem.setText(text)
    }

    fun setHintText(text: CharSequence?) {
        bind.placeholder.text = text
    }

    private fun setupListeners() {
        bind.root.setOnClickListener {
            onItemSelected()
        }
    }

    private fun setupEndIcon(resource: Int) {
        bind.endImage.setImageDrawable(ContextCompat.getDrawable(context, resource))
    }


    /**
     * Up means an offset of minus 95% of the label height and a size of 14 sp; down means an
     * offset of 0 and 18 sp. For a 40 px tall label the up offset is -38 px.
     */
    private fun toggleTitleAnimation(animateToTop: Boolean) {

        //Prevent animation twice by check position of placeholder
        if ((animateToTop && bind.placeholder.translationY == 0f)
            || (!animateToTop && bind.placeholder.translationY != 0f)
        ) {
            bind.placeholder.pivotX = 0f

            bind.placeholder
                .animate()
                .translationY(if (animateToTop) -(bind.placeholder.height * 0.95f) else 0f)
                .setDuration(ANIMATION_DURATION)

            animateTextSize(
                startSize = if (animateToTop) DEFAULT_HINT_SIZE else DEFAULT_TITLE_SIZE,
                endSize = if (animateToTop) DEFAULT_TITLE_SIZE else DEFAULT_HINT_SIZE
            )
        }
    }

    private fun animateTextSize(startSize: Float, endSize: Float) {
        val animator = ValueAnimator.ofFloat(startSize, endSize).apply {
            duration = ANIMATION_DURATION
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                bind.placeholder.textSize = animatedValue
            }
        }

        animator.start()
    }

    private fun setupInputContainerHeight() {
        // Measuring with UNSPECIFIED gives the value field a measuredHeight before layout. The
        // container becomes that height plus 14.dp plus CONTAINER_PADDING.dp.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val layoutParams = bind.inputContainer.layoutParams as LayoutParams
        layoutParams.height = bind.selectedSpinnerItem.measuredHeight + 14.dp + CONTAINER_PADDING.dp
        bind.inputContainer.layoutParams = layoutParams
    }

    /**
     * The label size is read in pixels, which is why restore applies it with COMPLEX_UNIT_PX
     * rather than the sp setter.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(
            superState,
            bind.selectedSpinnerItem.text?.toString(),
            bind.placeholder.textSize,
            bind.placeholder.translationY,
            bind.placeholder.translationX,
            bind.errorText.errorShown(),
            errorText
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var valueText: CharSequence? = null
        // Without a SavedState the current text is kept, and the label goes to its resting offset
        // and hint size.
        if (state is SavedState) {
            valueText = state.text
        } else {
            valueText = bind.selectedSpinnerItem.text
        }

        bind.selectedSpinnerItem.setText(valueText)

        bind.placeholder
            .pivotX = 0f
        // The saved offsets and size are applied only when the value is not blank. A blank value
        // puts the label at 0 with DEFAULT_HINT_SIZE, the same as after reset.
        bind.placeholder
            .translationY = if (state is SavedState && !valueText.isNullOrBlank()) state.labelPositionY else 0f
        bind.placeholder
            .translationX = if (state is SavedState && !valueText.isNullOrBlank()) state.labelPositionX else 0f
        if (state is SavedState && !valueText.isNullOrBlank()) {
            bind.placeholder.setTextSize(TypedValue.COMPLEX_UNIT_PX, state.textSize)
        } else {
            bind.placeholder.textSize = DEFAULT_HINT_SIZE
        }

        // Replays the saved error state, so the message and bottom-line colour match what was
        // saved. Any other state hides the error.
        showError(
            errorVisible = if (state is SavedState) state.showError else false,
            customErrorText = if (state is SavedState) state.errorText else null
        )

       // super receives the SavedState itself; as a BaseSavedState it carries the parent state
       // passed to its constructor.
       super.onRestoreInstanceState(state)
    }

    /**
     * The parent state is kept in state as well as handed to BaseSavedState. writeToParcel writes
     * it first and does not call super, so the parcel layout is defined entirely by writeToParcel
     * and CREATOR.
     */
    @SuppressLint("ParcelClassLoader")
    class SavedState : BaseSavedState {

        val state: Parcelable?
        var text: String?
        var textSize: Float
        var labelPositionY: Float
        var labelPositionX: Float
        var showError: Boolean
        var errorText: String?

        constructor(
            state: Parcelable?,
            value: String?,
            textSize: Float,
            labelPosY: Float,
            labelPosX: Float,
            showError: Boolean,
            errorText: String?,

            ) : super(state) {
            this.state = state
            this.text = value
            this.textSize = textSize

            this.labelPositionY = labelPosY
            this.labelPositionX = labelPosX

            this.showError = showError
            this.errorText = errorText

        }

        /**
         * This order must match the read order in createFromParcel: parent state, text, textSize,
         * Y, X, error flag as 1 or 0, then error text. Changing one side without the other shifts
         * every later value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(state, flags)
            dest.writeString(text)
            dest.writeFloat(textSize)
            dest.writeFloat(labelPositionY)
            dest.writeFloat(labelPositionX)
            dest.writeInt(if (showError) 1 else 0)
            dest.writeString(errorText)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    // Reads the values back in writeToParcel's order, and any nonzero int counts
                    // as an error shown.
                    return SavedState(
                        parcel.readParcelable(SavedState::class.java.classLoader),
                        parcel.readString(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat(),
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
