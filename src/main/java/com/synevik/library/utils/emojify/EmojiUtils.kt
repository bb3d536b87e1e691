/*
 * Maps text to an Emoji in three tries: a known alias, then an exact listed emoji, then any text
 * whose code points all fall in the accepted ranges. Both lookup maps are built once from the list
 * when the object loads, and getEmojiMapping reads them before falling back to isEmojiOnly.
 */
package com.synevik.library.utils.emojify

/** Turns ":alias:" names into emoji and tells whether a text is made of emoji only. */
object EmojiUtils {

    private val emojis = listOf(
        Emoji("\uD83D\uDE04", listOf("smile")),
        Emoji("\uD83D\uDE03", listOf("smiley")),
        Emoji("\uD83D\uDE00", listOf("grinning")),
        Emoji("\uD83D\uDE0A", listOf("blush")),
        Emoji("\uD83D\uDE09", listOf("wink")),
        Emoji("\uD83D\uDE0D", listOf("heart_eyes")),
        Emoji("\uD83D\uDE02", listOf("joy")),
        Emoji("\uD83D\uDE22", listOf("cry")),
        Emoji("\uD83D\uDE21", listOf("rage")),
        Emoji("\uD83D\uDE2E", listOf("open_mouth")),
        Emoji("\uD83D\uDE10", listOf("neutral_face")),
        Emoji("\uD83D\uDE4F", listOf("pray")),
        Emoji("\uD83D\uDC4D", listOf("+1", "thumbsup")),
        Emoji("\uD83D\uDC4E", listOf("-1", "thumbsdown")),
        Emoji("\uD83D\uDC4B", listOf("wave")),
        Emoji("\uD83D\uDC4F", listOf("clap")),
        Emoji("\u2764\uFE0F", listOf("heart")),
        Emoji("\uD83D\uDD25", listOf("fire")),
        Emoji("\uD83C\uDF89", listOf("tada")),
        Emoji("\u2705", listOf("white_check_mark")),
        Emoji("\u274C", listOf("x")),
        Emoji("\u2B50", listOf("star")),
        Emoji("\uD83D\uDE80", listOf("rocket")),
        Emoji("\uD83D\uDC40", listOf("eyes")),
        Emoji("\uD83E\uDD14", listOf("thinking")),
        Emoji("\uD83D\uDE0E", listOf("sunglasses")),
        Emoji("\uD83D\uDE4C", listOf("raised_hands")),
        Emoji("\uD83D\uDCAF", listOf("100")),
    )

    /**
     * Each alias becomes its own key, so "+1" and "thumbsup" both reach one Emoji; on a repeated
     * alias toMap keeps the later entry.
     */
    val emojisByAlias: Map<String, Emoji> = emojis.flatMap { emoji -> emoji.aliases.map { it to emoji } }.toMap()

    private val emojisByUnicode: Map<String, Emoji> = emojis.associateBy { it.unicode }

    /**
     * The emoji an alias names, with or without its colons; or, for a text made of emoji only
     * (spaces aside), an emoji holding that text. Anything else gives null.
     */
    @JvmStatic
    fun getEmojiMapping(text: String?): Emoji? {
        if (text.isNullOrBlank()) return null
        // Colons go only when both ends have one: " :wink: " gives "wink", while ":wink" stays as
        // it is and finds nothing.
        val alias = text.trim().removeSurrounding(":")
        emojisByAlias[alias]?.let { return it }
        // Whitespace is stripped from the untrimmed text, so two emoji with a space between them
        // become one string here.
        val compact = text.filterNot { it.isWhitespace() }
        emojisByUnicode[compact]?.let { return it }
        // An Emoji built here carries no aliases, unlike one found in the list.
        return if (isEmojiOnly(compact)) Emoji(compact) else null
    }

    private fun isEmojiOnly(text: String): Boolean {
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            // A code point passes only when it lies in one of the listed ranges or equals one of
            // the two single values; any other character rejects the whole text.
            val emoji = cp in 0x1F000..0x1FAFF || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF ||
                cp == 0xFE0F || cp == 0x200D || cp in 0x1F3FB..0x1F3FF || cp in 0xE0020..0xE007F
            if (!emoji) return false
            // charCount steps past both chars of a surrogate pair, so the low half is never read
            // as a code point of its own.
            i += Character.charCount(cp)
        }
        // An empty string gives false.
        return text.isNotEmpty()
    }
}
