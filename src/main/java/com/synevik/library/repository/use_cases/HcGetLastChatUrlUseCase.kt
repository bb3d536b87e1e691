package com.synevik.library.repository.use_cases

import com.synevik.library.di.rootPackage
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository

/**
 * The web address of the customer's last chat on the organization's site, null without one.
 */
internal class HcGetLastChatUrlUseCase(
    private val customerRepository: CustomerRepository,
    private val domainRepository: DomainRepository,
) : UseCase {

    operator fun invoke(): String? {
        val domain = domainRepository.get() ?: return null
        val chatId = customerRepository.lastChat ?: return null
        return "https://$domain.synevik.$rootPackage/chats/$chatId"
    }
}
