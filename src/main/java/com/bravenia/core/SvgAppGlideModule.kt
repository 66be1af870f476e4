/*
 * Teaches Glide to load SVG images: streams decode to SVG, SVG can be encoded for the disk cache,
 * and SVG is transcoded into a PictureDrawable.
 */
package com.bravenia.core

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream

@GlideModule
class SvgAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append adds the decoder and encoder after any already registered for those types.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
            .append(SVG::class.java, SvgEncoder(glide.arrayPool, glide.bitmapPool))
    }
}
