/*
 * Reads the list item type from the render props, then throws NullPointerException on the bullet
 * branch and on every other branch, so getSpans never returns a span.
 */
package com.synevik.library.utils.markdown.span

class ListItemSpanFactory: io.noties.markwon.SpanFactory {
    override fun getSpans(configuration: io.noties.markwon.MarkwonConfiguration, props: io.noties.markwon.RenderProps): Any? {
        val listItemType = io.noties.markwon.core.CoreProps.LIST_ITEM_TYPE[props]
        // No list item span is available for either list type
        if (listItemType != io.noties.markwon.core.CoreProps.ListItemType.BULLET) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
