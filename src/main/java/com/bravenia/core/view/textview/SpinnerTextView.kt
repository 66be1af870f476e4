/*
 * A dropdown picker with a floating label: a placeholder label sits over the input area, and
 * choosing an entry from the spinner's dropdown writes it into the selected-item field and slides
 * the label up while shrinking it. The entries are held twice, in spinnerItems and in the
 * ArrayAdapter attached to the spinner. setupItems fills both, and the item-click listener reads
 * spinnerItems using the adapter position, so both must hold the same list in the same order.
 * reset clears the selection and, by default, the entries. showError slides an error text in or
 * out and recolours the bottom line.
 */
package com.bravenia.core.view.textview

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravenia.core.R
import com.bravenia.core.databinding.SpinnerTextViewLayoutBinding
import com.bravenia.core.ext.dp
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.toggleSlide

class SpinnerTextView : ConstraintLayout {

    companion object {
        private const val DEFAULT_TITLE_SIZE = 14f
        private const val DEFAULT_HINT_SIZE = 18f
        private const val ANIMATION_DURATION = 200L
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    /**
     * Property initializers such as bind and adapter run before this body, so the inflated views
     * already exist when the height is set, the label is filled and the adapter is attached. A
     * missing android:text attribute gives an empty label.
     */
    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle){

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerTextView, 0, 0)

        val placeholderText = typedArray.getString(R.styleable.SpinnerTextView_android_text) ?: ""

        setupInputContainerHeight()
        setText(placeholderText)
        typedArray.recycle()
        setupListeners()
        bind.spinner.setAdapter(adapter)
    }

    private var errorText: String? = null
    private val bind = SpinnerTextViewLayoutBinding.inflate(LayoutInflater.from(context), this)
    var onItemSelected: (selectedPosition: Int) -> Unit = {}
    private var spinnerItems = emptyList<String>()
    /**
     * -1 means nothing is selected. The item-click listener compares against this value, so after
     * reset any position counts as a new choice.
     */
    private var selectedItemId = -1
    private val adapter = ArrayAdapter<String>(context, R.layout.spinner_dropdown_item)

    fun getSelectedItemPosition(): Int {
        return selectedItemId
    }

    /**
     * With clearData false the entries stay, so the dropdown can be reopened with the same list
     * while the label drops back to its resting place.
     */
    fun reset(clearData: Boolean = true) {
        selectedItemId = -1
        toggleTitleAnimation(false)
        bind.selectedSpinnerItem.setText(null)

        if (clearData) {
            adapter.clear()
            adapter.notifyDataSetChanged()
            spinnerItems = emptyList()
        }

    }

    /**
     * Judged by the text shown in the field, not by selectedItemId.
     */
    fun isItemSelected(): Boolean {
        return !bind.selectedSpinnerItem.text.isNullOrEmpty()
    }

    fun showError(
        errorVisible: Boolean,
        customErrorText: String? = null,
    ) {
        errorText = customErrorText
        if (errorVisible) {
            // The text is only replaced when showing, so while hiding, the old message stays
            // visible as the view slides away.
            bind.errorText.text = customErrorText
        }

        bind.errorText.toggleSlide(errorVisible)
        bind.bottomLine.setBackgroundResource(if (errorVisible) R.color.thm_accent else R.color.gray_bg_trasparent)

    }

    fun setText(text: CharSequence?) {
        bind.placeholder.text = text
    }

    fun setupItems(list: List<String>) {
        this.spinnerItems = list
        adapter.clear()
        adapter.addAll(list)
        adapter.notifyDataSetChanged()
    }

    private fun setupListeners() {
        bind.placeholder.setOnClickListener {
            context.hideKeyboard(this)
            // An empty field means nothing has been chosen yet, and the dropdown opens from the
            // label only if there are entries to show. Once an item is chosen, taps on the
            // selected-item field below open it instead.
            if (bind.selectedSpinnerItem.text.isNullOrEmpty()) {
                if (spinnerItems.isNotEmpty()) {
                    bind.spinner.showDropDown()
                }
            }
        }

        bind.selectedSpinnerItem.setOnClickListener {
            context.hideKeyboard(this)
            if (!bind.selectedSpinnerItem.text.isNullOrEmpty()) {
                bind.spinner.showDropDown()
            }
        }

        // Picking the position that is already selected is ignored, so onItemSelected fires only
        // on a change.
        bind.spinner.setOnItemClickListener { _, _, selectedPosition, _ ->
            if (selectedItemId != selectedPosition) {
                val selectedItem = spinnerItems[selectedPosition]
                toggleTitleAnimation(true)
                bind.selectedSpinnerItem.setText(selectedItem)
                selectedItemId = selectedPosition
                onItemSelected(selectedPosition)

            }
        }

    }

    private fun toggleTitleAnimation(animateToTop: Boolean) {
        // The translationY check means the label only moves up from 0 and only moves down from a
        // nonzero offset. Example: for a 40 px tall label, moving up goes to -38 px while the size
        // goes from 18 to 14.
        if ((animateToTop && bind.placeholder.translationY == 0f)
            || (!animateToTop && bind.placeholder.translationY != 0f)) {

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
        val animator = ValueAnimator.ofFloat(startSize, endSize)
        animator.duration = ANIMATION_DURATION
        animator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Float
            // The plain textSize setter takes sp, so on each frame the label is given a size
            // between the two ends.
            bind.placeholder.textSize = animatedValue
        }
        animator.start()
    }

    private fun setupInputContainerHeight() {
        // Measuring with UNSPECIFIED gives the item field a measuredHeight during construction,
        // before any layout pass. The container is then set to that height plus 14.dp.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val layoutParams = bind.inputContainer.layoutParams as LayoutParams
        layoutParams.height = bind.selectedSpinnerItem.measuredHeight + 14.dp
        bind.inputContainer.layoutParams = layoutParams
    }
}
