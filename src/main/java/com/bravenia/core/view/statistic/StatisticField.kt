/*
 * A card-like vertical view that reads a label, value and description from XML attributes at
 * construction and applies them through the same public setters that callers use later. Only the
 * value text is kept across save and restore: it travels in the nested SavedState parcel together
 * with the superclass state, while the label and description are not saved.
 */
package com.bravenia.core.view.statistic

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.StatisticFieldLayoutBinding
import com.bravenia.core.ext.dp

class StatisticField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The binding is declared before the init block, so it is initialized first and the setters
     * called in init can already reach its views. Passing this as the parent attaches the inflated
     * layout to this view.
     */
    private val binding = StatisticFieldLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.StatisticField, 0, 0)
        // Missing attributes fall back to empty text. An empty description makes setDescription
        // hide that view.
        val inLabel = ta.getText(R.styleable.StatisticField_statisticLabel) ?: ""
        val inValue = ta.getText(R.styleable.StatisticField_statisticValue) ?: ""
        val inDescription = ta.getText(R.styleable.StatisticField_statisticDescription) ?: ""

        orientation = VERTICAL
        setPadding(0, 14.dp, 0, 14.dp)
        setBackgroundResource(R.drawable.soft_gray_background_rounded)

        setLabel(inLabel)
        setValue(inValue)
        setDescription(inDescription)

        // Recycling is safe here because every attribute has already been read into a local value.
        ta.recycle()
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(
            super.onSaveInstanceState(), binding.value.text?.toString()
        )
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state of any other type leaves the current text untouched. The value is set before the
        // superclass restores its own part.
        binding.value.text =
            if (state is SavedState) state.value else binding.value.text
        super.onRestoreInstanceState(state)
    }

    fun setLabel(label: CharSequence) {
        binding.label.text = label
    }

    fun setDescription(description: CharSequence) {
        // An empty description hides the view instead of showing a blank line.
        binding.description.isVisible = description.isNotEmpty()
        binding.description.text = description
    }

    fun setValue(value: CharSequence?) {
        binding.value.text = value
    }

    /**
     * Wraps the superclass state plus the value string. The write order in writeToParcel must
     * match the read order in createFromParcel: parcelable first, then string.
     */
    class SavedState(
        val state: Parcelable?,
        var value: String?
    ) : BaseSavedState(state) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(state, flags)
            out.writeString(value)
        }

        class Creator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(
                    parcel.readParcelable(SavedState::class.java.classLoader),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = Creator()
        }
    }
}
