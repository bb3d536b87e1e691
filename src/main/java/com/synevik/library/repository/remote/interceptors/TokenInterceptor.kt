/*
 * Adds the stored access token to each request as Authorization, in the Token's string form, which
 * is the same form HcAuthenticator compares against when a request fails.
 */
package com.synevik.library.repository.remote.interceptors

import com.synevik.library.repository.storage.local.token.SecureRepository

import okhttp3.Interceptor
import okhttp3.Response

internal class TokenInterceptor(
    private val secureRepository: SecureRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = secureRepository.getAccessToken()
        val original = chain.request()
        return chain.proceed(
            with(original.newBuilder()) {
                // With no stored token the header is still added, with an empty value.
                addHeader("Authorization", accessToken?.toString().orEmpty())
                method(original.method, original.body)
                build()
            }
        )
    }
}
