/*
 * Keeps the chat-read flag in SharedPreferences and writes it in the background with apply.
 */
package com.synevik.library.repository.storage.local.settings

import android.content.SharedPreferences
import com.google.gson.Gson

internal class SpAdvancedSettingsRepository(
    private val sp: SharedPreferences,
    private val gson: Gson
) : AdvancedSettingsRepository {

    // Chats are marked read by default.
    override fun isChatReadEnabled(): Boolean = sp.getBoolean(KEY_CHAT_READ, true)

    override fun setChatReadEnabled(enabled: Boolean) {
        sp.edit().putBoolean(KEY_CHAT_READ, enabled).apply()
    }

    override fun clear() {
        // Removes every key in this preferences file, not only the flag, so isChatReadEnabled
        // reads true again afterwards.
        sp.edit().clear().apply()
    }

    private companion object {
        const val KEY_CHAT_READ = "chat_read_enabled"
    }
}
