/*
 * Signs each request with the init model's product id and secret, using 0 and an empty secret when
 * they are missing. It also adds the stored session token as Session-Token when one exists.
 */
package com.synevik.library.repository.remote.interceptors

import com.synevik.library.repository.storage.local.token.SecureRepository

import okhttp3.Interceptor
import okhttp3.Response

internal class KbRegistrationInterceptor(
    private val secureRepository: SecureRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val auth = "Bearer product=\"${secureRepository.getInitModel()?.productId ?: 0}\" secret=\"${secureRepository.getInitModel()?.secret.orEmpty()}\""
        val request = chain.request()

        val requestBuilder = request.newBuilder()
        requestBuilder.addHeader("Authorization", auth)
        // The rebuilt request keeps the original method and body.
        requestBuilder.method(request.method, request.body)

        val sessionToken = secureRepository.getSessionToken()
        // Without a session token the header is left out, not sent empty.
        if (sessionToken != null) {
            requestBuilder.addHeader("Session-Token", sessionToken)
        }
        return chain.proceed(requestBuilder.build())
    }
}
