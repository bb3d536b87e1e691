package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.logger.HcLogger

/**
 * Gives the SDK's view model what saving new init data touches: the stored credentials, the
 * domain, the settings and the customer, and the logger to report a wipe.
 */
internal class HcSaveInitDataUseCase(
    private val secureRepository: SecureRepository,
    private val domainRepository: DomainRepository,
    private val settingsRepository: SettingsRepository,
    private val customerRepository: CustomerRepository,
    private val logger: HcLogger,
) : UseCase {
    fun getSecureRepository(): SecureRepository = secureRepository
    fun getDomainRepository(): DomainRepository = domainRepository
    fun getSettingsRepository(): SettingsRepository = settingsRepository
    fun getCustomerRepository(): CustomerRepository = customerRepository
    fun getLogger(): HcLogger = logger
}
