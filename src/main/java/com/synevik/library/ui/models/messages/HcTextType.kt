package com.synevik.library.ui.models.messages

/** The kinds of inline run inside a text block, by their type on the wire. */
enum class HcTextType(val type: String) {
    TEXT("text"),
    LINK("link"),
    CODE("code"),
}
