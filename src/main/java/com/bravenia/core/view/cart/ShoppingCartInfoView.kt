/*
 * Shows one row of cart info: a main text with a hint, an optional start image, and an end slot
 * that holds either end text or an end image. XML attributes are read once in init and passed
 * through the same public setters that callers use, so both paths follow the same visibility
 * rules. showDrawableEnd and setEndText both set the end slot's visibility, and whichever runs
 * later wins. SavedState carries the two texts across recreation, and onRestoreInstanceState puts
 * them back and re-applies setEndText.
 */
package com.bravenia.core.view.cart

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.ShoppingCartInfoViewBinding

class ShoppingCartInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val binding: ShoppingCartInfoViewBinding

    init {
        // Inflates with this view as the parent, so the layout's children are attached directly to
        // this LinearLayout.
        binding = ShoppingCartInfoViewBinding.inflate(LayoutInflater.from(context), this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShoppingCartInfoView, 0, 0)
        val textValue = typedArray.getString(R.styleable.ShoppingCartInfoView_android_text) ?: ""
        val hintValue = typedArray.getString(R.styleable.ShoppingCartInfoView_android_hint) ?: ""
        val endTextValue = typedArray.getString(R.styleable.ShoppingCartInfoView_endText) ?: ""
        val isShowImageEnd = typedArray.getBoolean(R.styleable.ShoppingCartInfoView_showImageEnd, true)
        // A value of -1 marks a missing attribute, and setDrawableStart then leaves the layout's
        // own start image in place.
        val startInfoImageValue = typedArray.getResourceId(R.styleable.ShoppingCartInfoView_startInfoImage, -1)

        setText(textValue)
        showDrawableEnd(isShowImageEnd)
        setDrawableStart(startInfoImageValue)
        setEndText(endTextValue)
        // Needed because setEndText with empty text clears isGone on the end image. With
        // showImageEnd false and no endText, showDrawableEnd hides the image, setEndText shows it
        // again, and this line hides it once more.
        if (!isShowImageEnd) binding.endImage.isVisible = false
        setHint(hintValue)
        typedArray.recycle()
        orientation = VERTICAL
        isClickable = true
    }

    class SavedState(val state: Parcelable?, var text: String?, var endText: String?) : View.BaseSavedState(state) {

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The order of writes must match the reads in createFromParcel: super state, then
            // text, then end text.
            out.writeParcelable(state, flags)
            out.writeString(text)
            out.writeString(endText)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(
                    parcel.readParcelable(SavedState::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(
            super.onSaveInstanceState(),
            binding.inputText.text?.toString(),
            binding.endText.text?.toString()
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // For any other state type, the current texts are kept.
        binding.inputText.text = if (state is SavedState) state.text else binding.inputText.text
        binding.endText.text = if (state is SavedState) state.endText else binding.endText.text
        // The visibility rule is re-run only for non-empty end text, so an empty restored end text
        // leaves the visibility that init set.
        if (state is SavedState && !state.endText.isNullOrEmpty()) setEndText(state.endText)
        super.onRestoreInstanceState(state)
    }

    fun getText(): CharSequence? = binding.inputText.text

    fun setHint(hint: CharSequence?) {
        binding.inputText.hint = hint
    }

    fun setEndText(text: CharSequence?) {
        binding.endText.text = text
        // The end image is shown only while there is no end text
        binding.endImage.isGone = !text.isNullOrEmpty()
        binding.endText.isGone = text.isNullOrEmpty()
    }

    fun setText(text: CharSequence?) {
        binding.inputText.text = text
    }

    fun setDrawableStart(drawableId: Int) {
        if (drawableId != -1)
            binding.startImage.setImageResource(drawableId)
    }

    fun showDrawableEnd(status: Boolean) {
        binding.endImage.isVisible = status
        binding.endText.isGone = status
    }
}
