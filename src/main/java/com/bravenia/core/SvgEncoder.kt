package com.bravenia.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.data.BufferedOutputStream
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.caverock.androidsvg.SVG
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes a decoded SVG to Glide's disk cache. AndroidSVG cannot write a document back out, so the
 * SVG is rendered at its document size into a PNG, which is stored inside a minimal SVG document
 * as an image. SvgDecoder reads that file back like any other SVG.
 */
class SvgEncoder(
    private val arrayPool: ArrayPool,
    private val bitmapPool: BitmapPool
) : ResourceEncoder<SVG> {

    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.TRANSFORMED

    override fun encode(data: Resource<SVG>, file: File, options: Options): Boolean {
        val picture = data.get().renderToPicture()
        val width = picture.width
        val height = picture.height
        if (width <= 0 || height <= 0) return false

        val bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
        val png = ByteArrayOutputStream()
        try {
            Canvas(bitmap).drawPicture(picture)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        } finally {
            bitmapPool.put(bitmap)
        }

        val image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        val document = "<svg xmlns=\"http://www.w3.org/2000/svg\" " +
            "xmlns:xlink=\"http://www.w3.org/1999/xlink\" " +
            "width=\"$width\" height=\"$height\" viewBox=\"0 0 $width $height\">" +
            "<image width=\"$width\" height=\"$height\" " +
            "xlink:href=\"data:image/png;base64,$image\"/></svg>"

        var os: BufferedOutputStream? = null
        return try {
            os = BufferedOutputStream(FileOutputStream(file), arrayPool)
            os.write(document.toByteArray(Charsets.UTF_8))
            true
        } catch (e: IOException) {
            false
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                // The write already failed or finished; nothing more to do.
            }
        }
    }
}
