package com.bravenia.core.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Turns drawables into map marker icons, optionally with a short text drawn on them.
 */
object ImageUtil {

    private const val SYMBOL_TEXT_SIZE_SP = 14
    private const val FLAG_WIDTH_DP = 24f

    /**
     * A drawable that cannot be loaded gives the default map marker.
     */
    fun bitMapFromVector(context: Context, @DrawableRes id: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, id)
            ?: return BitmapDescriptorFactory.defaultMarker()
        return BitmapDescriptorFactory.fromBitmap(drawable.toBitmap())
    }

    fun getBitMapDescriptor(bitmap: Bitmap): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(bitmap)

    /**
     * Draws [text] on a pin or cluster icon. On a pin, taller than wide, the text is centred in the
     * round head (the top square of the icon); on a round icon, in the middle.
     */
    fun addSymbolToImage(context: Context, drawable: Drawable, text: String): Bitmap? {
        val bitmap = drawableToBitmap(drawable) ?: return null
        val centerY = minOf(bitmap.width, bitmap.height) / 2f
        drawText(context, bitmap, text, SYMBOL_TEXT_SIZE_SP, bitmap.width / 2f, centerY)
        return bitmap
    }

    /**
     * Draws [text] in the middle of the icon at [textSizeSp].
     */
    fun addSymbolToCenter(context: Context, drawable: Drawable, text: String, textSizeSp: Int): Bitmap? {
        val bitmap = drawableToBitmap(drawable) ?: return null
        drawText(context, bitmap, text, textSizeSp, bitmap.width / 2f, bitmap.height / 2f)
        return bitmap
    }

    /**
     * Scales a flag image to a fixed width, keeping its aspect ratio.
     */
    fun resize(resources: Resources, drawable: Drawable): Drawable {
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, FLAG_WIDTH_DP, resources.displayMetrics
        ).toInt()
        val height = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            width * drawable.intrinsicHeight / drawable.intrinsicWidth
        } else {
            width
        }
        return BitmapDrawable(resources, drawable.toBitmap(width, height))
    }

    /**
     * A copy of the drawable at its own size, or null when it has none, e.g. a plain colour.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun drawText(
        context: Context,
        bitmap: Bitmap,
        text: String,
        textSizeSp: Int,
        centerX: Float,
        centerY: Float
    ) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat(), context.resources.displayMetrics
            )
        }
        // The baseline sits half the glyph height below the centre, so the text is centred
        // vertically too.
        val baseline = centerY - (paint.descent() + paint.ascent()) / 2
        Canvas(bitmap).drawText(text, centerX, baseline, paint)
    }
}
