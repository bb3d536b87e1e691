package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.storage.local.token.Token

/**
 * Signs the registered device's customer in and stores their tokens, then (re)starts the socket
 * with them. Without a domain or a valid device nothing is done.
 */
internal class HcAuthUseCase(
    private val domainRepository: DomainRepository,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val remoteRepository: HcRemoteRepository,
    private val hcInitSocketRepositoryUseCase: HcInitSocketRepositoryUseCase,
) : UseCase {

    suspend operator fun invoke(): Boolean {
        val domain = domainRepository.get() ?: return false
        val (deviceId, customerDeleted) = customerRepository.deviceIdAndLiveInfo
        if (deviceId == null || deviceId <= 0) return false
        val customerModelId = customerRepository.userModelId
        // As in the authenticator, the customer id goes only when the app gave no user id.
        val customerId = if (!customerModelId.isNullOrBlank() && !customerDeleted) null else customerRepository.userId
        val initModel = secureRepository.getInitModel()
        val response = remoteRepository.authApi.auth(
            domain = domain,
            userId = customerModelId,
            chatId = customerId,
            deviceId = deviceId,
            headers = mapOf(
                "Authorization" to "Bearer product=\"${initModel?.productId ?: -1}\" secret=\"${initModel?.secret.orEmpty()}\""
            )
        )
        val data = response?.data ?: return false
        secureRepository.setAccessToken(domain, Token(domain, data.accessToken, data.expiresAt))
        secureRepository.setRefreshToken(domain, Token(domain, data.refreshToken, data.expiresAt))
        response.userId?.toIntOrNull()?.let { customerRepository.userId = it }
        hcInitSocketRepositoryUseCase()
        return true
    }
}
