/*
 * Points each outgoing request at the stored domain and adds fixed SDK headers before passing it
 * on.
 */
package com.synevik.library.repository.remote.interceptors

import com.synevik.library.repository.storage.local.domain.DomainRepository

import java.io.IOException

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class HostSelectionInterceptor(
    private val domainRepository: DomainRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val domain = domainRepository.get() ?: throw IOException("wrong domain: null")
        val request = chain.request()
        // Every "_dps_" in the URL is replaced by the domain. A null domain, or a result that is
        // not a valid URL, fails the call with IOException.
        val urlString = request.url.toString().replace("_dps_", domain)
        val url = try { urlString.toHttpUrl() } catch (_: IllegalArgumentException) { null } ?: throw IOException("wrong domain: $urlString")
        return chain.proceed(
            with(request.newBuilder()) {
                // addHeader appends, so these values sit next to any same-named headers the
                // request already carries.
                addHeader("SDK-Version", "3.4.6")
                addHeader("User-Agent", "SDK android")
                addHeader("Connection", "close")
                url(url)
                build()
            }
        )
    }
}
