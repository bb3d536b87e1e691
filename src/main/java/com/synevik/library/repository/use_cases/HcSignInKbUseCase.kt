package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.extensions.mapException

internal class HcSignInKbUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val secureRepository: SecureRepository,
) : UseCase {

    suspend fun signIn(email: String) {
        try {
            val receivedToken: String = remoteRepository.signIn(email)
            // If the request returns an error, the exception is thrown and the token is not saved.
            secureRepository.saveKbToken(receivedToken)
        } catch (exc: Exception) {
            // Failures from the request or from saving the token are both rethrown as mapped
            // exceptions.
            throw exc.mapException()
        }
    }
}
