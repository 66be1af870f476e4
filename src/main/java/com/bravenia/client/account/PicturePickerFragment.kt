/*
 * Shows a bottom sheet with three options: camera, gallery or cancel. The two picture options post
 * a string value under the RESOURCE key through postResult and then close the sheet. Cancel closes
 * it without posting anything. onCreateDialog makes the sheet open fully expanded on a transparent
 * background. The layout is inflated in onCreateView and reached afterwards through the bind
 * delegate in setupListeners.
 */
package com.bravenia.client.account

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravenia.client.R
import com.bravenia.core.databinding.FragmentPicturePickerBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.postResult

class PicturePickerFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This binding is used only to return its root; the listeners reach the views through bind
        // instead.
        val binding = FragmentPicturePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val bind by viewBinding(FragmentPicturePickerBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).also {
            //設置「BottomSheetDialog」背景透明
            it.setOnShowListener {
                val bottomSheetDialog: BottomSheetDialog = it as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundResource(android.R.color.transparent)

                if (bottomSheet != null) {
                    // Opens the sheet at full height instead of a partial peek height.
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /**
     * Also passed to BottomSheetDialog in onCreateDialog, so the dialog is built with this style.
     */
    override fun getTheme() = R.style.BottomSheetDialogTheme

    private fun setupListeners() {
        bind.takePicture.setOnClickListener {
            // The posted value tells the receiver which picture source was chosen; dismiss then
            // closes the sheet.
            postResult(RESULT_RESOURCE, RESULT_RESOURCE_CAMERA)
            dismiss()
        }
        bind.fromGallery.setOnClickListener {
            postResult(RESULT_RESOURCE, RESULT_RESOURCE_GALLERY)
            dismiss()
        }
        bind.cancel.setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * TAG is a name for showing this fragment; the RESULT_ constants are the key and the two
         * possible values of the posted result.
         */
        const val TAG = "PicturePickerFragment"
        const val RESULT_RESOURCE = "RESOURCE"
        const val RESULT_RESOURCE_CAMERA = "RESOURCE_CAMERA"
        const val RESULT_RESOURCE_GALLERY = "RESOURCE_GALLERY"
    }
}
