/*
 * Shows a full-width message bar whose background colour marks success or error. The constructor
 * inflates the message layout into this view and reads the text and type from XML attributes. It
 * then applies them through the same public setText and setupType calls that other code can use
 * later.
 */
package com.bravenia.core.view.mesage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.TopScreenMessageLayoutBinding

class TopScreenMessage
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val binding = TopScreenMessageLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TopScreenMessage, 0, 0)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // Green is applied before the type is read, so a type value other than SUCCESS or ERROR
        // keeps this colour.
        setBackgroundColor(ContextCompat.getColor(context, R.color.thm_green_dark))

        // Without the attribute the type falls back to SUCCESS.
        val type = array.getInt(R.styleable.TopScreenMessage_messageType, SUCCESS)
        val text = array.getString(R.styleable.TopScreenMessage_android_text)

        // A missing text attribute shows as an empty message instead of null.
        setText(text ?: "")
        setupType(type)

        array.recycle()
    }

    fun setupType(type: Int) {
        when (type) {
            SUCCESS -> setBackgroundColor(ContextCompat.getColor(context, R.color.thm_green_dark))
            ERROR -> setBackgroundColor(ContextCompat.getColor(context, R.color.dark_red))
        }
    }

    fun setText(text: CharSequence) {
        binding.message.text = text
    }

    companion object {
        const val SUCCESS: Int = 0
        const val ERROR: Int = 1
    }
}
