/*
 * Returns the text exactly as typed, untrimmed; null gives an empty string.
 */
package com.synevik.library.utils.views.input.text_return_strategy

class RawTextReturnStrategy : TextReturnStrategy {
    override fun convert(text: CharSequence?): String = text?.toString().orEmpty()
}
