/*
 * Decodes an image file into a bitmap and re-encodes it as PNG bytes.
 */
package com.bravenia.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream

fun getFileBuffer(uri: Uri): ByteArray {
    // A file that is missing or can't be decoded yields an empty array.
    val bitmap = BitmapFactory.decodeFile(uri.path) ?: return ByteArray(0)
    val byteArrayOutput = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutput)
    return byteArrayOutput.toByteArray()
}
