/*
 * Shows a bottom-anchored, non-cancelable success dialog whose title comes from the
 * EXTRA_SUCCESS_TEXT argument. The window is made transparent and sized to 92% of the screen
 * width. A coroutine closes the dialog after two seconds, and tapping the top line closes it
 * sooner. Both paths dismiss the dialog and then call onBackPressed.
 */
package com.bravenia.client.address.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentAddressSuccessDialogBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.launch
import com.bravenia.core.ext.onBackPressed

import kotlinx.coroutines.delay

class AddressSuccessDialogFragment : DialogFragment(R.layout.fragment_address_success_dialog) {

    private val bind by viewBinding(FragmentAddressSuccessDialogBinding::bind)

    /**
     * Null when the argument is absent or is not a String, and the title is then set to null.
     */
    private val successText: String? by lazy { arguments?.get(EXTRA_SUCCESS_TEXT) as? String }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        // For example, a 1080 px wide screen gives 993.6, which is truncated to 993 px.
        val width = (resources.displayMetrics.widthPixels * 0.92).toInt()
        dialog?.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupListeners()
        // The 2000 ms wait runs in a coroutine, and tapping the top line earlier performs the same
        // dismiss and back steps.
        launch {
            delay(2000)
            dismiss()
            onBackPressed()
        }
    }

    private fun setupView() = bind.run {
        titleLabel.text = successText
    }

    private fun setupListeners() = bind.run {
        topLine.setOnClickListener {
            dismiss()
            onBackPressed()
        }
    }

    companion object {

        const val TAG = "AddressSuccessDialogFragment"

        const val EXTRA_SUCCESS_TEXT = "EXTRA_SUCCESS_TEXT"
    }

}
