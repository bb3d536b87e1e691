/*
 * Bundles the chat and help-center UI settings: allowed upload MIME types, pre-chat form, article
 * preview flag, chat view type and the current and legacy themes. Callers configure a Builder,
 * whose properties change only through its set methods, apart from chatViewType, and then call
 * build, which copies the builder's current state into a new immutable instance. Unset values fall
 * back to the builder defaults.
 */
package com.synevik.library.core.options

import androidx.annotation.Keep
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.core.options.design.HCTheme as HCThemeLegacy
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

@Keep
data class HCOptions(
    val fileMimeTypes: List<String>?,
    val preChatFormSettings: HCPreChatForm?,
    val isArticlesLocalizedPreviewEnabled: Boolean,
    val chatViewType: HcChatViewType? = null,
    val theme: HCTheme,
    val themeLegacy: HCThemeLegacy?
) {
    companion object {
        /**
         * Used as the allowed file types whenever setMimeTypes is not called.
         */
        private val defaultMimeTypes = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "application/pdf",
            "application/zip",
            "application/vnd.android.package-archive"
        )

        @JvmStatic
        fun createDefault(): HCOptions = Builder()
            .setTheme(HCTheme.Builder(HCTheme.Type.DEFAULT).build())
            .build()
    }

    /**
     * Copies the builder's current values, so one builder can produce several independent
     * instances.
     */
    private constructor(builder: Builder) : this(
        builder.fileMimeTypes,
        builder.preChatFormSettings,
        builder.isArticlesLocalizedPreviewEnabled,
        builder.chatViewType,
        builder.theme,
        builder.themeLegacy
    )

    @Keep
    class Builder {
        var themeLegacy: HCThemeLegacy? = null
            private set
        var fileMimeTypes: List<String> = defaultMimeTypes.toList()
            private set
        var isArticlesLocalizedPreviewEnabled: Boolean = false
            private set
        var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
            private set
        var preChatFormSettings: HCPreChatForm = HCPreChatForm.Builder().build()
            private set
        // Unlike the other properties, this one also has a public setter.
        var chatViewType: HcChatViewType? = null

        fun setChatViewType(chatViewType: HcChatViewType): Builder {
            this.chatViewType = chatViewType
            return this
        }
        fun setTheme(theme: HCTheme): Builder {
            this.theme = theme
            return this
        }
        @Deprecated("eopf")
        fun setTheme(theme: HCThemeLegacy): Builder {
            this.themeLegacy = theme
            return this
        }
        fun build() = HCOptions(this)
        fun setArticlesLocalizedPreviewEnabled(isEnabled: Boolean): Builder {
            this.isArticlesLocalizedPreviewEnabled = isEnabled
            return this
        }
        // Replaces the whole default list instead of adding to it.
        fun setMimeTypes(mimeTypes: Array<String>): Builder {
            this.fileMimeTypes = mimeTypes.toList()
            return this
        }
        fun setPreChatForm(formSettings: HCPreChatForm): Builder {
            this.preChatFormSettings = formSettings
            return this
        }
    }

    /**
     * Falls back to an empty list when the form settings or their data are null.
     */
    fun getPreChatData(): List<PreChatItem> = preChatFormSettings?.data ?: emptyList()
}
