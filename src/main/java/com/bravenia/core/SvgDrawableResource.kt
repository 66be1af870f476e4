/*
 * Wraps a PictureDrawable as a Glide drawable resource.
 */
package com.bravenia.core

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.resource.drawable.DrawableResource

class SvgDrawableResource(drawable: PictureDrawable) : DrawableResource<PictureDrawable>(
    drawable
) {
    override fun getResourceClass(): Class<PictureDrawable> = PictureDrawable::class.java

    /**
     * A fixed size of 1 makes the memory cache count each drawable as one unit.
     */
    override fun getSize(): Int = 1

    override fun recycle() {
        // nothing we can/need to recycle
    }
}
