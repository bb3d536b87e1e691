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

/**
 * Markwon plugin that turns Image nodes into image spans and loads them through a Coil-backed
 * loader.
 */
class CoilImagesPlugin(
    store: CoilStoreImpl,
    imageLoader: ImageLoader
) : AbstractMarkwonPlugin() {

    /**
     * One loader per plugin; store is passed in but not kept as a field.
     */
    private val loader: AsyncDrawableLoader = CoilAsyncDrawableLoader(store, imageLoader)

    override fun b(builder: MarkwonSpansFactory.Builder) {
        builder.a(Image::class.java, ImageSpanFactory())
    }

    override fun f(builder: MarkwonConfiguration.Builder) {
        builder.b = loader
        builder.f = SCharSequence.DensityImageSizeResolver()
    }

    private inner class CoilAsyncDrawableLoader(
        store: CoilStoreImpl,
        private val imageLoader: ImageLoader
    ) : AsyncDrawableLoader() {

        /**
         * Keyed by drawable, so each drawable maps to at most one target; initial capacity is 2.
         */
        private val drawableTargets = HashMap<AsyncDrawable, AsyncDrawableTarget>(2)

        override fun b(drawable: AsyncDrawable) {}

        private inner class AsyncDrawableTarget : Target {

            override fun c(error: Drawable?) {
                throw NullPointerException()
            }

            override fun d(placeholder: Drawable?) {
                if (placeholder != null) {
                    throw NullPointerException()
                }
            }

            override fun a(result: Drawable) {
                throw NullPointerException()
            }
        }
    }


    /**
     * Marker interface with no members.
     */
    interface CoilStore

    companion object
}
