/*
 * Keeps the customer session in SharedPreferences, one key per property, with each setter writing
 * asynchronously through apply(). The user is stored as Gson JSON, and nullable ints use -1 as
 * their empty value, so any negative number reads back as null. Saving a device id also maintains
 * a live-info flag that deviceIdAndLiveInfo reports next to the id. clearSession either wipes the
 * whole preferences file or removes only the user-bound keys.
 */
package com.synevik.library.repository.storage.local.client

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.utils.constants.isDeviceIdValid

internal class SpCustomerRepository(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : CustomerRepository {
    companion object {
        private const val USER = "user"
        private const val USER_MODEL_ID = "user_model_id"
        private const val USER_ID = "user_id"
        private const val DEVICE_ID = "device_id"
        private const val DEVICE_ID_LIVE_INFO = "device_id_live_info"
        private const val CHAT_SCREEN = "chat_screen"
        private const val LAST_CHAT = "last_chat"
        private const val LAST_CHAT_BROADCAST = "last_chat_broadcast"
        private const val LAST_SAVED_USER_DATA_HASH = "last_saved_user_data_hash"
    }

    override fun clearSession(clearAll: Boolean) {
        // A full clear also drops the device id and its live-info flag; the partial branch keeps
        // both.
        if (clearAll) {
            prefs.edit().clear().apply()
        } else {
            prefs.edit()
                .remove(USER)
                .remove(USER_ID)
                .remove(USER_MODEL_ID)
                .remove(CHAT_SCREEN)
                .remove(LAST_CHAT)
                .remove(LAST_CHAT_BROADCAST)
                .remove(LAST_SAVED_USER_DATA_HASH)
                .apply()
        }
    }

    /**
     * Goes through the setter, so the key is left holding -1 rather than being removed.
     */
    override fun clearLastChat() {
        lastChat = null
    }

    override fun clearUserModelId() {
        userModelId = null
    }

    override var lastSavedUserDataHash: Int
        get() = prefs.getInt(LAST_SAVED_USER_DATA_HASH, 0)
        set(value) {
            prefs.edit().putInt(LAST_SAVED_USER_DATA_HASH, value).apply()
        }

    override val deviceIdAndLiveInfo: Pair<Int?, Boolean>
        get() {
            // The id comes from deviceId, so it is -1 rather than null when none is saved.
            val live = prefs.getBoolean(DEVICE_ID_LIVE_INFO, false)
            val id = deviceId
            return id to live
        }

    override var user: HCUser?
        get() {
            val userAsString = prefs.getString(USER, null)
            return if (userAsString == null) null
            else gson.fromJson(userAsString, HCUser::class.java)
        }
        set(value) {
            // Null is ignored, so the stored user is only removed by clearSession.
            if (value != null) {
                prefs.edit().putString(USER, gson.toJson(value)).apply()
            }
        }

    override var userId: Int?
        get() {
            val result = prefs.getInt(USER_ID, -1)
            return if (result < 0) null else result
        }
        set(value) {
            // Null is stored as -1; for example, setting null and then reading gives null, and so
            // does any negative id.
            prefs.edit().putInt(USER_ID, value ?: -1).apply()
        }

    override var deviceId: Int
        get() = prefs.getInt(DEVICE_ID, -1)
        set(value) {
            prefs.edit().apply {
                // The old id must be read before putInt replaces it. Saving 5 over a stored valid
                // 5 removes the flag, while saving 7 over 5 sets it to true.
                val oldValue = deviceId
                val isDeviceIdValid = oldValue.isDeviceIdValid()
                val isDeviceIdNew = isDeviceIdValid.not() || (oldValue != value)
                // The live-info flag is set whenever a new or changed device id is saved
                if (isDeviceIdNew) putBoolean(DEVICE_ID_LIVE_INFO, true)
                else remove(DEVICE_ID_LIVE_INFO)
                putInt(DEVICE_ID, value)
            }.apply()
        }

    override var chatScreen: String?
        get() = prefs.getString(CHAT_SCREEN, null)
        set(value) {
            prefs.edit().putString(CHAT_SCREEN, value).apply()
        }

    override var lastChat: Int?
        get() {
            val chat = prefs.getInt(LAST_CHAT, -1)
            return if (chat < 0) null else chat
        }
        set(value) {
            prefs.edit().putInt(LAST_CHAT, value ?: -1).apply()
        }

    override var lastChatBroadcast: Boolean
        get() = prefs.getBoolean(LAST_CHAT_BROADCAST, false)
        set(value) {
            prefs.edit().putBoolean(LAST_CHAT_BROADCAST, value).apply()
        }

    override var userModelId: String?
        get() = prefs.getString(USER_MODEL_ID, null)
        set(value) {
            // Null and blank values delete the key, so an empty or blank string is never stored.
            if (value.isNullOrBlank()) {
                prefs.edit().remove(USER_MODEL_ID).apply()
            } else {
                prefs.edit().putString(USER_MODEL_ID, value).apply()
            }
        }
}
