/*
 * Lets Glide hand an SVG to image views. The decoded document is drawn once into a Picture at its
 * document size, which SvgDecoder may have set to the target's size, and the picture is wrapped in
 * an SvgDrawableResource.
 */
package com.bravenia.core

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/**
 * Renders the decoded SVG into a Picture, drawn by a PictureDrawable.
 */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val picture = toTranscode.get().renderToPicture()
        return SvgDrawableResource(PictureDrawable(picture))
    }
}
