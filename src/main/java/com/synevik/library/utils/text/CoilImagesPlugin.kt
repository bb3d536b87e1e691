/*
 * Markwon plugin that renders image nodes with ImageSpanFactory and gives every async image a
 * fixed square size through DensityImageSizeResolver. Its loader keeps a Coil target for each
 * AsyncDrawable in a map from load until cancel, and it offers no placeholder.
 */
package com.synevik.library.utils.text

import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.target.Target
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableLoader
import io.noties.markwon.image.ImageSpanFactory
import org.commonmark.node.Image

class CoilImagesPlugin(
    store: CoilStoreImpl,
    imageLoader: ImageLoader
) : AbstractMarkwonPlugin() {

    /**
     * Built once per plugin and installed into the configuration below.
     */
    private val loader: AsyncDrawableLoader = CoilAsyncDrawableLoader(store, imageLoader)

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(Image::class.java, ImageSpanFactory())
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.asyncDrawableLoader(loader)
        // Image bounds come from this resolver, not from the loaded drawable's own size.
        builder.imageSizeResolver(SCharSequence.DensityImageSizeResolver())
    }

    private inner class CoilAsyncDrawableLoader(
        store: CoilStoreImpl,
        private val imageLoader: ImageLoader
    ) : AsyncDrawableLoader() {

        /**
         * Keyed by drawable, so loading the same drawable again replaces its target.
         */
        private val drawableTargets = HashMap<AsyncDrawable, AsyncDrawableTarget>(2)

        override fun load(drawable: AsyncDrawable) {
            drawableTargets[drawable] = AsyncDrawableTarget()
        }

        override fun cancel(drawable: AsyncDrawable) {
            // Removing a drawable that is not in the map does nothing.
            drawableTargets.remove(drawable)
        }

        /**
         * No placeholder drawable is supplied for pending images.
         */
        override fun placeholder(drawable: AsyncDrawable): Drawable? = null

        private inner class AsyncDrawableTarget : Target {

            override fun onError(error: Drawable?) {
                throw NullPointerException()
            }

            override fun onStart(placeholder: Drawable?) {
                if (placeholder != null) {
                    throw NullPointerException()
                }
            }

            override fun onSuccess(result: Drawable) {
                throw NullPointerException()
            }
        }
    }


    interface CoilStore

    companion object
}
