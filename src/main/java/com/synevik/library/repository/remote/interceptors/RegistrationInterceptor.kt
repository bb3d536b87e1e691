/*
 * Signs each request with an Authorization value built from the init model's product id and
 * secret. It falls back to product 0 and an empty secret.
 */
package com.synevik.library.repository.remote.interceptors

import com.synevik.library.repository.storage.local.token.SecureRepository

import okhttp3.Interceptor
import okhttp3.Response

internal class RegistrationInterceptor(
    private val secureRepository: SecureRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val auth = "Bearer product=\"${secureRepository.getInitModel()?.productId ?: 0}\" secret=\"${secureRepository.getInitModel()?.secret.orEmpty()}\""
        val original = chain.request()
        return chain.proceed(
            with(original.newBuilder()) {
                // The request keeps its method and body and gains this header alongside any it
                // already has.
                addHeader("Authorization", auth)
                method(original.method, original.body)
                build()
            }
        )
    }
}
