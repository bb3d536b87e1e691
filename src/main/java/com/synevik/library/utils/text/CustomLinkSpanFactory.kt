/*
 * Builds one CustomUrlSpan from the link destination in the render props.
 */
package com.synevik.library.utils.text

import com.synevik.library.utils.text.spans.CustomUrlSpan
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CoreProps

/** Markdown links become CustomUrlSpans over their destination. */
class CustomLinkSpanFactory : SpanFactory {
    /**
     * require throws when the props hold no destination instead of giving null.
     */
    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any =
        CustomUrlSpan(CoreProps.LINK_DESTINATION.require(props))
}
