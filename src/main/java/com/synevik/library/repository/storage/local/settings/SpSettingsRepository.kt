/*
 * Stores chat settings in SharedPreferences, writing each value asynchronously with apply().
 * Options and application responses are kept as Gson JSON, while flags, locales and threshold
 * values are primitive entries with defaults for when nothing is saved. getTheme reads through the
 * options getter, which substitutes default options with the DEFAULT theme when none are stored or
 * they fail to parse. clear wipes the entire preferences file.
 */
package com.synevik.library.repository.storage.local.settings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.repository.models.remote.application.NApplicationResponse

internal class SpSettingsRepository(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : SettingsRepository {

    companion object {
        private const val OPTIONS = "options_data"

        private const val ATTACHMENTS = "attachments"
        private const val CHAT_RATING = "chat_rating"
        private const val BRANDING = "branding"
        private const val WAITING_FORM = "waiting_form"

        private const val KB_LOCALE_PRIMARY = "kb_locale_primary"
        private const val KB_LOCALE = "kb_locale"

        private const val CHATS_CREATION_THRESHOLD_ENABLED = "chats_creation_threshold_enabled"
        private const val CHATS_CREATION_THRESHOLD_COUNT = "chats_creation_threshold_count"
        private const val CHATS_CREATION_THRESHOLD_TIME = "chats_creation_threshold_time"
        private const val CHATS_CREATION_THRESHOLD_TIME_START = "chats_creation_threshold_time_start"
    }

    override var options: HCOptions?
        get() {
            // With no stored string Gson yields null, and a parse error is printed and swallowed;
            // either case falls back to freshly built options with the DEFAULT theme.
            val optionsString = prefs.getString(OPTIONS, null)
            var options: HCOptions? = null
            try {
                options = gson.fromJson(optionsString, HCOptions::class.java)?.also { it.theme.invalidate() }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return options ?: HCOptions.Builder().apply {
                setTheme(HCTheme.Builder(HCTheme.Type.DEFAULT).build())
            }.build()
        }
        set(value) {
            // Null leaves the saved options in place.
            if (value == null) return
            prefs.edit().putString(OPTIONS, gson.toJson(value)).apply()
        }

    override var isAttachmentsEnabled: Boolean
        get() = prefs.getBoolean(ATTACHMENTS, false)
        set(value) {
            prefs.edit().putBoolean(ATTACHMENTS, value).apply()
        }

    /**
     * Defaults to true; setCsatDisabled is the only call that turns it off, and markChatRated
     * writes true.
     */
    override val isChatRatingEnabled: Boolean
        get() = prefs.getBoolean(CHAT_RATING, true)

    override fun markChatRated() {
        prefs.edit().putBoolean(CHAT_RATING, true).apply()
    }

    override fun setCsatDisabled() {
        prefs.edit().putBoolean(CHAT_RATING, false).apply()
    }

    override var isWaitingFormEnabled: Boolean
        get() = prefs.getBoolean(WAITING_FORM, false)
        set(value) {
            prefs.edit().putBoolean(WAITING_FORM, value).apply()
        }

    override var isBranding: Boolean
        get() = prefs.getBoolean(BRANDING, false)
        set(value) {
            prefs.edit().putBoolean(BRANDING, value).apply()
        }

    override var localePrimary: String
        get() = prefs.getString(KB_LOCALE_PRIMARY, "en") ?: ""
        set(value) {
            prefs.edit().putString(KB_LOCALE_PRIMARY, value).apply()
        }

    override var locale: String
        get() = prefs.getString(KB_LOCALE, "") ?: ""
        set(value) {
            prefs.edit().putString(KB_LOCALE, value).apply()
        }

    override var isChatsCreationThresholdEnabled: Boolean
        get() = prefs.getBoolean(CHATS_CREATION_THRESHOLD_ENABLED, false)
        set(value) {
            prefs.edit().putBoolean(CHATS_CREATION_THRESHOLD_ENABLED, value).apply()
        }

    /**
     * -1 is the unset value for the count, the time and the start time alike.
     */
    override var chatsCreationThresholdCount: Int
        get() = prefs.getInt(CHATS_CREATION_THRESHOLD_COUNT, -1)
        set(value) {
            prefs.edit().putInt(CHATS_CREATION_THRESHOLD_COUNT, value).apply()
        }

    override var chatsCreationThresholdTime: Long
        get() = prefs.getLong(CHATS_CREATION_THRESHOLD_TIME, -1L)
        set(value) {
            prefs.edit().putLong(CHATS_CREATION_THRESHOLD_TIME, value).apply()
        }

    override val chatsCreationThresholdStartTime: Long
        get() = prefs.getLong(CHATS_CREATION_THRESHOLD_TIME_START, -1L)

    override fun saveChatsCreationThresholdStartTime(startTime: Long?) {
        // Null is saved as -1, which the getter returns just as when nothing was ever saved.
        prefs.edit().putLong(CHATS_CREATION_THRESHOLD_TIME_START, startTime ?: -1L).apply()
    }

    /**
     * Uses the options getter, so stored options that fail to parse also yield a DEFAULT theme.
     */
    override fun getTheme(): HCTheme =
        options?.theme ?: HCTheme.Builder(HCTheme.Type.DEFAULT).build()

    override fun setApplication(id: Int, application: NApplicationResponse) {
        // Each application gets its own key, so id 12 is stored under "application12" and saving
        // it again overwrites it.
        prefs.edit().putString("application$id", gson.toJson(application)).apply()
    }

    override fun getApplication(id: Int): NApplicationResponse? {
        val json = prefs.getString("application$id", null)
        return if (json != null) {
            gson.fromJson(json, NApplicationResponse::class.java)
        } else {
            null
        }
    }

    override fun clear() {
        // Also removes cached options and every stored application, not only the flags.
        prefs.edit().clear().apply()
    }
}
