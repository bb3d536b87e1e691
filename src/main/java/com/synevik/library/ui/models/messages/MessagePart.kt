package com.synevik.library.ui.models.messages

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.TextUtils
import com.synevik.library.repository.models.remote.messages.NContentItem

/** One piece of a message's body, rendered by its own part view. */
sealed class MessagePart {

    /** Text, as styled spans where it was parsed or as plain text and html where it was sent. */
    data class Text(
        val type: Int = 1,
        val spannable: CharSequence? = null,
        val text: String? = null,
        val html: String? = null,
    ) : MessagePart() {
        constructor(spannable: CharSequence?) : this(1, spannable, null)

        /** The text to show, cut to the given length with an ellipsis. */
        fun toCharSequence(context: Context, maxLength: Int = Int.MAX_VALUE): CharSequence {
            val value: CharSequence = spannable ?: text ?: ""
            if (value.length <= maxLength) return value
            return TextUtils.concat(SpannableString(value).subSequence(0, maxLength), "…")
        }
    }

    /** Text made of emoji only, shown large. */
    data class Emoji(val text: CharSequence) : MessagePart()

    data class Code(val code: String) : MessagePart()

    data class BlockQuote(val content: List<MessagePart>?) : MessagePart()

    data class Image(val imageUrl: String?, val uri: Uri?) : MessagePart() {
        val url: String? get() = imageUrl
        val link: String? get() = imageUrl
    }

    data class Video(val url: String) : MessagePart() {
        val link: String get() = url
        val videoModel: String get() = url
    }

    data class Story(val data: Type) : MessagePart() {

        /** The kind of story and its media. */
        sealed class Type {
            abstract fun link(): String

            data class Instagram(val urlLarge: String, val width: Int?, val height: Int?) : Type() {
                override fun link(): String = urlLarge
            }
        }
    }

    data class Location(val location: MessageModel.Location) : MessagePart()

    data class Article(val article: MessageModel.Article) : MessagePart() {
        val data: MessageModel.Article get() = article
    }

    data class File(val file: MessageModel.File) : MessagePart() {
        val data: MessageModel.File get() = file
        val link: String? get() = file.url
    }

    /** A bot reply the customer sent, held as the query the bot gets. */
    data class Bot(val botPart: String) : MessagePart() {
        val query: String get() = botPart

        /** The reply as the message's content: one text block. */
        val content: List<NContentItem> get() = listOf(NContentItem().apply { type = "text"; text = botPart })
    }

    data class System(val text: String) : MessagePart()
}
