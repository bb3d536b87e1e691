/*
 * Keeps the domain in SharedPreferences under one key; it reads null until one is saved.
 */
package com.synevik.library.repository.storage.local.domain

import android.content.SharedPreferences

internal class SpDomainRepository(
    private val sp: SharedPreferences
) : DomainRepository {

    override fun get(): String? = sp.getString(KEY_DOMAIN, null)

    override fun setDomain(domain: String?) {
        // A null domain removes the key, and apply writes it in the background.
        sp.edit().putString(KEY_DOMAIN, domain).apply()
    }

    private companion object {
        const val KEY_DOMAIN = "domain"
    }
}
