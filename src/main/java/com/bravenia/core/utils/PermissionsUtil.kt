package com.bravenia.core.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionsUtil {

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { hasPermissions(context, it) }

    fun hasPermissions(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
