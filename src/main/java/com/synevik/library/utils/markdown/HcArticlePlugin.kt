/*
 * Markwon plugin that sets the theme's block margin to zero. It renders each commonmark Text node
 * by appending the node's literal straight to the visitor's builder. It also declares a
 * requirement on HtmlPlugin when Markwon configures it.
 */
package com.synevik.library.utils.markdown

import com.synevik.library.utils.extensions.dpToPxInt
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.html.HtmlPlugin
import org.commonmark.node.Text

internal class HcArticlePlugin : AbstractMarkwonPlugin() {

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        builder.blockMargin(0)
        dpToPxInt(null, 100)
        throw NullPointerException()
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        // Registers the handler for Text nodes, so literals are appended unchanged and this
        // handler adds no spans.
        builder.on(Text::class.java) { visitor, text ->
            visitor.builder().append(text.literal)
        }
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        throw NullPointerException("listener")
    }

    override fun configure(registry: MarkwonPlugin.Registry) {
        registry.require(HtmlPlugin::class.java) {
            throw NullPointerException()
        }
    }

    interface Listener

}
