package com.synevik.library.utils.views.input.text_return_strategy

/** Turns what the input holds into the text that is sent, by the kind of answer asked for. */
interface TextReturnStrategy {
    fun convert(text: CharSequence?): String
}
