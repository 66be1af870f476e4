/*
 * Dialog offering notification permission: cancel only closes it, while the action button requests
 * the permission on Android 13+ and then closes. The companion show helper does nothing when the
 * fragment manager is null or a fragment with this tag already exists.
 */
package com.bravenia.core.notification

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bravenia.core.R
import com.bravenia.core.databinding.DialogNotificationPermissionBinding
import com.bravenia.core.delegate.viewBinding

class NotificationPermissionDialog : DialogFragment(R.layout.dialog_notification_permission) {

    companion object {
        const val TAG = "NotificationPermissionDialog"

        fun show(fm: FragmentManager?) {
            if (fm == null || fm.findFragmentByTag(TAG) != null) {
                return
            }
            NotificationPermissionDialog().show(fm, TAG)
        }
    }

    private val bind by viewBinding(DialogNotificationPermissionBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.cancelButton.setOnClickListener {
            dismiss()
        }
        bind.actionButton.setOnClickListener {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions just
            // dismiss.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The result goes to the hosting activity with request code 1.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
            }
            dismiss()
        }
    }

}
