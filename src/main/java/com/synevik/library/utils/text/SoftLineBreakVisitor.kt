/*
 * Renders each soft line break as a new line, added only if the output does not already end with
 * one.
 */
package com.synevik.library.utils.text

import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.SoftLineBreak

internal object SoftLineBreakVisitor : MarkwonVisitor.NodeVisitor<SoftLineBreak> {
    override fun visit(visitor: MarkwonVisitor, node: SoftLineBreak) = visitor.ensureNewLine()
}
