/*
 * Turns every failed call into a normal response, so callers never see an exception or an unread
 * error body. Non-2xx responses are rebuilt with the error text as both message and body, and a
 * thrown exception becomes a response with code 999.
 */
package com.synevik.library.repository.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal open class ErrorHandlerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            val response = chain.proceed(request)
            if (!response.isSuccessful) {
                // Failed responses carry the raw error body as their message
                val errorBody = response.body?.string().toString()
                // Only the request, protocol, code, message and body are set. The original headers
                // are not carried over, and the protocol is always HTTP/1.1.
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(response.code)
                    .message(errorBody)
                    .body(
                        errorBody
                            .toResponseBody()
                    )
                    .build()
            } else {
                response
            }
        } catch (e: Exception) {
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(e.localizedMessage ?: "Unknown error")
                .body("{$e}".toResponseBody())
                .build()
        }
    }
}
