package com.synevik.library.utils.views.input.text_return_strategy

/** A decimal comma becomes a point, so "3,5" is sent as "3.5". */
class FloatTextReturnStrategy : TextReturnStrategy {
    override fun convert(text: CharSequence?): String = text?.toString()?.trim().orEmpty().replace(',', '.')
}
