package com.synevik.library.ui.models.messages

/** The kinds of block in a message's structured content, by their type on the wire. */
enum class HcContentBlock(val type: String) {
    NONE(""),
    BLOCK("block"),
    TEXT("text"),
    CODE("code"),
    BLOCKQUOTE("blockquote"),
    IMAGE("image"),
    VIDEO("video"),
    KNOWLEDGE_BASE("knowledgeBase"),
}
