/*
 * Builds the spans Markwon attaches to a Markdown image. It creates an AsyncDrawable for the
 * image's destination URL, loaded through the configuration's loader and size resolver, and wraps
 * it in an AsyncDrawableSpan. The span is returned together with a ClickableSpan.
 */
package com.synevik.library.utils.markdown.span

import android.text.style.ClickableSpan
import android.view.View

class ImageSpanFactory : io.noties.markwon.SpanFactory {
    override fun getSpans(configuration: io.noties.markwon.MarkwonConfiguration, props: io.noties.markwon.RenderProps): Any? {
        val url: String = io.noties.markwon.image.ImageProps.DESTINATION.require(props)
        // The width is 100 percent of the available width, and the null height leaves the height
        // to the size resolver.
        val imageSize = io.noties.markwon.image.ImageSize(io.noties.markwon.image.ImageSize.Dimension(100F, "%"), null)
        val drawable = io.noties.markwon.image.AsyncDrawable(
            url,
            configuration.asyncDrawableLoader(),
            configuration.imageSizeResolver(),
            imageSize
        )
        // The cast throws if the prop is absent, because null cannot be cast to a non-null
        // Boolean.
        val replacementTextIsLink = props[io.noties.markwon.image.ImageProps.REPLACEMENT_TEXT_IS_LINK] as Boolean

        return arrayOf(
            io.noties.markwon.image.AsyncDrawableSpan(
                configuration.theme(),
                drawable,
                2,
                replacementTextIsLink
            ),
            object : ClickableSpan() {
                override fun onClick(p0: View) {
                    // No click handler is set for images
                    throw NullPointerException()
                }
            }
        )
    }
}
