/*
 * Shows a non-cancelable success dialog pinned to the bottom of the screen, then closes the
 * hosting activity with an OK result that carries the created order id. The id is read lazily from
 * the fragment arguments. The dialog window is styled in onCreateView and sized in onStart, and
 * onViewCreated wires a tap handler and schedules an automatic exit after two seconds. Both the
 * tap and the timer end in navigateToOrder, which sets the activity result before finishing it.
 */
package com.bravenia.client.product.cart.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSuccessDialogBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.launch
import java.io.Serializable
import kotlinx.coroutines.delay

class SuccessDialogFragment : DialogFragment(R.layout.fragment_success_dialog) {

    private val bind by viewBinding(FragmentSuccessDialogBinding::bind)

    private val createdOrderId: Long? by lazy {
        // Yields null when there are no arguments or the stored value is not a Long.
        arguments?.get(EXTRA_CREATED_ORDER_ID) as? Long
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()

        // Leave automatically after a short pause
        launch {
            delay(2000)
            navigateToOrder()
        }
    }

    override fun onStart() {
        // For example, a 1080-pixel-wide screen gives a dialog 993 pixels wide, while the height
        // follows the content.
        val width = (resources.displayMetrics.widthPixels * 0.92).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.onStart()
    }

    private fun setupListeners() {
        bind.topLine.setOnClickListener {
            dismiss()
            navigateToOrder()
        }
    }

    private fun navigateToOrder() {
        val returnIntent = Intent()
        returnIntent.putExtra("CREATED_PRODUCT_ORDER_ID", createdOrderId as Serializable?)
        // The result is set before finish so the caller receives it, and both calls do nothing
        // once the fragment has no activity.
        activity?.setResult(Activity.RESULT_OK, returnIntent)
        activity?.finish()
    }

    companion object {
        const val TAG = "SuccessDialogFragment"

        const val EXTRA_CREATED_ORDER_ID = "CREATED_ORDER_ID"
    }
}
