/*
 * Shows a confirmation dialog anchored to the bottom centre of the screen and sized to most of its
 * width. Confirm hands true to postResult under RESULT_EMPTY_BASKET and then closes the dialog.
 * Cancel and the top line only close it, so no result is posted for them.
 */
package com.bravenia.client.product.seller.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentConflictSellerDialogBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.postResult

class ConflictSellerDialogFragment : DialogFragment(R.layout.fragment_conflict_seller_dialog) {

    private val bind by viewBinding(FragmentConflictSellerDialogBinding::bind)

    companion object {
        const val TAG = "ConflictSellerDialogFragment"
        const val RESULT_EMPTY_BASKET = "EMPTY_BASKET"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached only once the bound views exist.
        setupListeners()
    }

    override fun onStart() {
        // Uses 92% of the screen width, so 1080 px gives 993 px; the height follows the content.
        val width = (resources.displayMetrics.widthPixels * 0.92).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.onStart()
    }

    private fun setupListeners() {
        bind.confirm.setOnClickListener {
            postResult(RESULT_EMPTY_BASKET, true)
            dismiss()
        }
        bind.cancel.setOnClickListener {
            dismiss()
        }
        bind.topLine.setOnClickListener {
            dismiss()
        }
    }
}
