/*
 * Package lookups that work across API levels.
 */
package com.bravenia.core.ext

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun PackageManager?.isPackageInstalled(packageName: String): Boolean {
    return when {
        // A null manager yields false; otherwise a returned PackageInfo means installed and
        // NameNotFoundException means not.
        this != null -> {
            try {
                this.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
        }

        else -> null
    } != null
}

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        /**
         * From API 33 the flags go in a PackageInfoFlags, widened from int to long.
         */
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    else
        getPackageInfo(packageName, flags)
