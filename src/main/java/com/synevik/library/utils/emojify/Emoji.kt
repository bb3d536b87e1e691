package com.synevik.library.utils.emojify

/** An emoji: its text and the ":alias:" names that stand for it. */
data class Emoji(val unicode: String, val aliases: List<String> = emptyList())
