/*
 * Reads the stored init data, whose product id and secret HcAuthUseCase sends, or null when none
 * is saved.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.storage.local.token.SecureRepository

internal class HcGetInitDataUseCase(
    private val secureRepository: SecureRepository,
) : UseCase {

    operator fun invoke(): InitModel? = secureRepository.getInitModel()
}
