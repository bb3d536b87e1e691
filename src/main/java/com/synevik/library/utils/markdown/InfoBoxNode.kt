/*
 * Empty commonmark node that InfoBoxTagHandler passes to blockStart and blockEnd to mark an info
 * block.
 */
package com.synevik.library.utils.markdown

import org.commonmark.node.CustomNode
import org.commonmark.node.Visitor

internal class InfoBoxNode : CustomNode() {
    override fun accept(visitor: Visitor) {
        visitor.visit(this)
    }
}
