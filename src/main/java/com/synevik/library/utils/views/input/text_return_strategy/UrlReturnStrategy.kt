package com.synevik.library.utils.views.input.text_return_strategy

/** A web address without a scheme gets "https://". */
class UrlReturnStrategy : TextReturnStrategy {
    override fun convert(text: CharSequence?): String {
        val value = text?.toString()?.trim().orEmpty()
        return if (value.isEmpty() || value.contains("://")) value else "https://$value"
    }
}
