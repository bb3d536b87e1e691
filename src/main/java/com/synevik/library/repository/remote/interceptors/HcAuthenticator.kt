/*
 * Handles rejected responses for OkHttp. It first maps some status codes to SDK exceptions or to
 * the blocked state. It then gets a usable access token and returns a copy of the failed request
 * carrying it, which OkHttp retries. Token work runs under a lock on this instance and inside
 * runBlocking, so concurrent failures renew one at a time and can reuse a token another thread has
 * just stored. New tokens come from the refresh endpoint or from a full login via fetchAuth.
 * handleAuthResponse then stores them, updates the user id and re-inits the socket.
 */
package com.synevik.library.repository.remote.interceptors

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.NRequestError
import com.synevik.library.repository.models.remote.auth.NAuthResponse
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.storage.local.token.Token
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.utils.constants.isValidDeviceId
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.TooManyRequestsException
import com.synevik.library.utils.extensions.UnknownException
import com.synevik.library.utils.logger.HcLogger

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class HcAuthenticator(
    private val authApi: AuthApi,
    private val domainRepository: DomainRepository,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val inMemoryRepository: InMemoryRepository,
    private val setSdkStateUseCase: HcSetSdkStateUseCase,
    private val initSocketUseCase: HcInitSocketRepositoryUseCase,
    private val logger: HcLogger
) : Authenticator {

    @Throws(
        AccessRestrictionException::class,
        PasswordRequiredException::class,
        TooManyRequestsException::class,
        UnknownException::class
    )
    override fun authenticate(route: Route?, response: Response): Request? {
        // A failed DELETE on the auth endpoint is never retried. Returning null hands the failed
        // response back to the caller.
        return if (response.request.url.toString().endsWith("/auth") && response.request.method == "DELETE") {
            return null
        } else {
            // The following cases fall through to token renewal below: a customer_is_blocked 403,
            // a 403 with any other error code, and any status other than 403, 429 or 400.
            when (response.networkResponse?.code) {
                403 -> {
                    try {
                        // The error payload is read from the response message
                        val error = Gson().fromJson(response.networkResponse?.message, NRequestError::class.java)
                        if (error.code == "password_authorization_required") {
                            throw PasswordRequiredException()
                        } else if (error.code == "customer_is_blocked") {
                            inMemoryRepository.openChat(true)
                            setSdkStateUseCase.setState(SyneVik.State.ERROR_BLOCKED_USER)
                        }
                    } catch (e: JsonSyntaxException) {
                        // A 403 whose message is not valid JSON becomes
                        // AccessRestrictionException. PasswordRequiredException is thrown inside
                        // the try but is not caught here, so it passes through.
                        throw AccessRestrictionException()
                    }
                }
                429 -> {
                    throw TooManyRequestsException()
                }
                400 -> {
                    throw UnknownException()
                }
            }

            // Example: two requests fail carrying token T1. The first thread refreshes to T2. The
            // second then finds T2 unexpired and different from its T1 header, so it retries with
            // T2 without a network call.
            synchronized(this) {
                // runBlocking lets the suspending fetchAuth run on OkHttp's blocking authenticator
                // thread.
                runBlocking {
                    logger.debug("Authenticator", "Authenticating: ${response.request.url}")
                    var updatedAccessToken = secureRepository.getAccessToken()
                    if (updatedAccessToken != null) {
                        logger.debug("Authenticator", "token is not null. Checking if it is expired")
                        // An unexpired token is reused as is, without any network call, unless the
                        // rejected request already carried it.
                        if (updatedAccessToken.isExpired() ||
                            response.request.header("Authorization") == updatedAccessToken.toString()
                        ) {
                            logger.debug("Authenticator", "Token is expired. Refreshing it")
                            val refreshToken = secureRepository.refreshToken
                            if (refreshToken != null) {
                                // The refresh call sends the stored access token as Authorization
                                // and runs synchronously. A missing body throws.
                                val refreshResponse = authApi.refreshAuthAsync(
                                    refreshToken = refreshToken.token,
                                    headers = mapOf(
                                        "Authorization" to updatedAccessToken.toString()
                                    )
                                ).execute()
                                val refreshBody = refreshResponse.body()
                                    ?: throw IllegalStateException("Refresh token is null")
                                updatedAccessToken = refreshBody.handleAuthResponse()
                            } else {
                                updatedAccessToken = fetchAuth().handleAuthResponse()
                            }
                        }
                    } else {
                        updatedAccessToken = fetchAuth().handleAuthResponse()
                    }
                    // If renewal produced no token, the retry carries an empty Authorization
                    // value. header replaces the rejected value rather than adding a second one.
                    with(response.request.newBuilder()) {
                        header("Authorization", updatedAccessToken?.toString().orEmpty())
                        build()
                    }
                }
            }
        }
    }

    /**
     * Works on a null receiver: with no data nothing is stored and null is returned. Even then,
     * the domain lookup, which throws RuntimeException when the domain is absent, and the socket
     * re-init both still run. Both tokens get the same expiresAt.
     */
    private fun NAuthResponse?.handleAuthResponse(): Token? {
        val authData = this?.data
        val userId = this?.userId
        val domain = domainRepository.get() ?: throw RuntimeException("Domain not found")

        val accessToken = if (authData != null) {
            Token(
                domain = domain,
                token = authData.accessToken,
                expiresIn = authData.expiresAt
            )
        } else null

        val refreshToken = if (authData != null) {
            Token(
                domain = domain,
                token = authData.refreshToken,
                expiresIn = authData.expiresAt
            )
        } else null

        if (accessToken != null) {
            secureRepository.setAccessToken(domain, accessToken)
        }
        if (refreshToken != null) {
            secureRepository.setRefreshToken(domain, refreshToken)
        }
        if (userId != null) {
            customerRepository.userId = userId.toInt()
        }

        initSocketUseCase()

        return accessToken
    }

    /**
     * Performs a full login from stored customer data, signed with the init model's product id (or
     * -1 when absent) and its secret.
     */
    private suspend fun fetchAuth(): NAuthResponse? {
        val domain = domainRepository.get() ?: throw RuntimeException("Domain not found")
        val customerModelId = customerRepository.userModelId
        val (deviceId, customerDeleted) = customerRepository.deviceIdAndLiveInfo
        // A non-blank model id for a customer who is not deleted is sent without a chatId.
        // Otherwise the stored user id goes as chatId.
        val customerId = if (!customerModelId.isNullOrBlank() && !customerDeleted) null else customerRepository.userId
        // An invalid device id throws IllegalStateException before any request is made.
        check(deviceId.isValidDeviceId()) { "Device id is not valid" }
        return authApi.auth(
            domain = domain,
            userId = customerModelId,
            chatId = customerId,
            deviceId = deviceId!!,
            headers = mapOf(
                "Authorization" to "Bearer product=\"${secureRepository.getInitModel()?.productId ?: -1}\" secret=\"${secureRepository.getInitModel()?.secret.orEmpty()}\""
            )
        )
    }
}
