/*
 * Builds a content bundle that describes outgoing file attachments in three forms: raw text,
 * markdown and HTML. Each file becomes a pair of its original name and a URL built from its CDN
 * name, and each form is produced from that pair list. An empty list gives a bundle with all three
 * forms null.
 */
package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.remote.messages.model.MessageContentBundle
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.constants.buildFileUrl

internal class OutFilesToContentBundle : Mapper<List<MessageOutModel.File>, MessageContentBundle> {

    override suspend fun map(from: List<MessageOutModel.File>): MessageContentBundle {
        val files = from.map { it.originalName to buildFileUrl(it.cdnName) }
        if (files.isEmpty()) return MessageContentBundle(null, null, null, emptyList())

        // Raw form: one "name | url" line per file, each ending in a newline.
        val raw = buildString {
            files.forEach {
                append(it.first)
                append(" | ")
                append(it.second)
                append('\n')
            }
        }
        val markdown = buildString {
            files.forEach {
                append("[${it.first}](${it.second})")
                append('\n')
            }
        }
        // Only the HTML form escapes its values, and entries are separated by <br> rather than
        // newlines.
        val html = buildString {
            files.forEach {
                append("<a href=\"${escapeHtml(it.second)}\">${escapeHtml(it.first)}</a><br>")
            }
        }

        return MessageContentBundle(raw, markdown, html, emptyList())
    }

    /**
     * Escapes the five HTML-special characters. A null value gives an empty string.
     */
    private fun escapeHtml(value: String?): String = buildString {
        value.orEmpty().forEach { c ->
            when (c) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\'' -> append("&#39;")
                else -> append(c)
            }
        }
    }

}
