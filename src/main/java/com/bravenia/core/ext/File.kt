/*
 * Checks by extension whether a file is an image, and shrinks images in place. A bounds-only
 * decode sets a power-of-two scale, then a second decode at that scale is written back over the
 * same file as a JPEG at quality 75.
 */
package com.bravenia.core.ext

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

fun File.isImage(): Boolean {
    val extension = MimeTypeMap.getFileExtensionFromUrl(path)
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    return mimeType?.startsWith("image/") ?: false
}

fun File.compressImage(): Boolean {
    if (!isImage())
        return false
    val compressionLvl = 75
    val o = BitmapFactory.Options()
    o.inJustDecodeBounds = true
    o.inSampleSize = 7
    var fis = FileInputStream(this)
    BitmapFactory.decodeStream(fis, null, o)
    fis.close()
    var scale = 1
    // Doubles the scale while both halved sides stay at least 75 px; for example, 1000x800 stops
    // at scale 8, giving about 125x100.
    while (o.outWidth / scale / 2 >= compressionLvl && o.outHeight / scale / 2 >= compressionLvl) {
        scale *= 2
    }

    val o2 = BitmapFactory.Options()
    o2.inSampleSize = scale
    fis = FileInputStream(this)
    val bitmap = BitmapFactory.decodeStream(fis, null, o2)
    fis.close()
    if (bitmap == null)
        return false
    createNewFile()
    val fos = FileOutputStream(this)
    bitmap.compress(Bitmap.CompressFormat.JPEG, compressionLvl, fos)
    fos.close()

    return true
}
