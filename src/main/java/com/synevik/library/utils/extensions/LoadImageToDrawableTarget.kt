/*
 * A Coil target that passes the loaded drawable, or the error drawable when it is not null, to
 * fitDrawableAspect.
 */
package com.synevik.library.utils.extensions

import android.graphics.drawable.Drawable
import coil.target.Target

internal class LoadImageToDrawableTarget : Target {

    override fun onSuccess(result: Drawable) {
        fitDrawableAspect(result)
    }

    override fun onError(error: Drawable?) {
        if (error != null) {
            fitDrawableAspect(error)
        }
    }
}
