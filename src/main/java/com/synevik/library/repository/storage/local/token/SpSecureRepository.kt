/*
 * Persists access, refresh and knowledge-base tokens plus registration data in SharedPreferences
 * as Gson JSON. Access and refresh tokens are keyed by a prefix plus domain, and every store
 * records that domain under LAST_USER. The token and refreshToken getters look up LAST_USER first,
 * so they return the tokens of the domain saved most recently and null before any save.
 */
package com.synevik.library.repository.storage.local.token

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.synevik.library.repository.models.local.InitModel

internal class SpSecureRepository(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : SecureRepository {

    companion object {
        private const val KEY_TOKEN = "key_token_"
        private const val KEY_REFRESH_TOKEN = "key_refresh_token_"
        private const val REGISTRATION_DATA = "registration_data"
        private const val LAST_USER = "last_user"
        private const val KEY_KB_TOKEN = "key_kb_token"
    }

    override val token: Token?
        get() {
            return readToken(KEY_TOKEN)
        }

    override val refreshToken: Token?
        get() {
            return readToken(KEY_REFRESH_TOKEN)
        }

    /**
     * Held in memory only; it is not written to preferences.
     */
    override var currentDomain: String? = null

    override fun saveToken(domain: String, token: Token) {
        storeToken(domain, KEY_TOKEN, token)
    }

    override val registrationData: InitModel?
        get() {
            val json = prefs.getString(REGISTRATION_DATA, null)
            return json?.let {
                gson.fromJson(JsonReader(it.byteInputStream().bufferedReader()), TypeToken.get(InitModel::class.java))
            }
        }

    override fun saveRefreshToken(domain: String?, token: Token) {
        // A null domain falls back to the last stored one; with neither, the token is silently
        // dropped.
        val currentDomain = (domain ?: prefs.getString(LAST_USER, null))
            ?: return
        storeToken(currentDomain, KEY_REFRESH_TOKEN, token)
    }

    override fun remove(domain: String?) {
        // Only the domain's two token keys, the last-user marker and user_email are removed; the
        // KB token and registration data stay.
        val currentDomain = domain ?: prefs.getString(LAST_USER, null)
        try {
            prefs.edit().apply {
                remove(LAST_USER)
                remove("user_email")
                remove(KEY_TOKEN + currentDomain)
                remove(KEY_REFRESH_TOKEN + currentDomain)
                apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getSessionToken(): String? = prefs.getString(KEY_KB_TOKEN, null)

    override fun saveKbToken(token: String) {
        prefs.edit().putString(KEY_KB_TOKEN, token).apply()
    }

    override fun saveRegistrationData(model: InitModel) {
        prefs.edit().putString(REGISTRATION_DATA, gson.toJson(model)).apply()
    }

    private fun readToken(key: String): Token? {
        // No recorded domain, either before any store or after remove, means null.
        val domain = prefs.getString(LAST_USER, null)
        return if (domain == null) {
            null
        } else {
            val data = prefs.getString(key + domain, null)
            data?.let {
                gson.fromJson(JsonReader(it.byteInputStream().bufferedReader()), TypeToken.get(Token::class.java))
            }
        }
    }

    private fun storeToken(domain: String, key: String, token: Token) {
        // A token without a domain takes the one it is stored under; the passed object itself is
        // changed.
        if (token.domain.isNullOrBlank()) {
            token.domain = domain
        }
        prefs.edit().apply {
            // For domain demo an access token lands under key_token_demo and LAST_USER becomes
            // demo.
            putString(key + domain, gson.toJson(token))
            putString(LAST_USER, domain)
            apply()
        }
    }
}
