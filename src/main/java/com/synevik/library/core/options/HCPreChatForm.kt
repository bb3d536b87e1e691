package com.synevik.library.core.options

import androidx.annotation.Keep
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

/**
 * Fields the host app adds to the pre-chat form, after those of the application settings.
 */
@Keep
class HCPreChatForm private constructor(builder: Builder) {
    val data: List<PreChatItem> = builder.items.toList()

    @Keep
    class Builder {
        internal val items = mutableListOf<PreChatItem>()

        fun withField(item: PreChatItem): Builder = apply { items += item }

        fun build(): HCPreChatForm = HCPreChatForm(this)
    }
}
