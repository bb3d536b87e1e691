/*
 * A Coil target that passes the loaded drawable to one callback and the error drawable, which may
 * be null, to the other, so the result can be used without a view.
 */
package com.synevik.library.utils.extensions

import android.graphics.drawable.Drawable
import coil.target.Target

internal class LoadDrawableToBitmapTarget(
        private val onSuccessCallback: (Drawable?) -> Unit,
        private val onErrorCallback: (Drawable?) -> Unit
) : Target {

    override fun onSuccess(result: Drawable) {
        onSuccessCallback(result)
    }

    override fun onError(error: Drawable?) {
        onErrorCallback(error)
    }
}
