package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.auth.NAuthResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The customer's tokens, on the "auth" client (no token interceptor, no authenticator: the
 * product credentials go in the headers). Logging out is DELETE auth on [HcApi].
 */
internal interface AuthApi {

    /** Signs the device's customer in; userId is the app's own user id, chatId the customer id. */
    @FormUrlEncoded
    @POST("auth")
    suspend fun auth(
        @Field("domain") domain: String,
        @Field("userId") userId: String?,
        @Field("customerId") chatId: Int?,
        @Field("deviceId") deviceId: Int,
        @HeaderMap headers: Map<String, String>,
    ): NAuthResponse?

    /** Synchronous: the authenticator runs it on OkHttp's thread. */
    @FormUrlEncoded
    @POST("auth/refresh")
    fun refreshAuthAsync(
        @Field("refreshToken") refreshToken: String,
        @HeaderMap headers: Map<String, String>,
    ): Call<NAuthResponse>
}
