package com.synevik.library.repository.storage.local.settings

/**
 * Settings the host app may change behind the options: whether opening a chat marks it read.
 */
internal interface AdvancedSettingsRepository {
    fun isChatReadEnabled(): Boolean
    fun setChatReadEnabled(enabled: Boolean)
    fun clear()
}
