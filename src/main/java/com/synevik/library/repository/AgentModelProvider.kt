/*
 * Provides agent and customer models by delegation: an agent lookup passes its id, null included,
 * to the get-agent use case, and the customer is the user held by the customer repository.
 */
package com.synevik.library.repository

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.storage.IAgentModelProvider
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.ui.models.chat.HcUserModel

internal class AgentModelProvider(
    private val getAgentUseCase: HcGetAgentUseCase,
    private val spCustomerRepository: CustomerRepository,
) : IAgentModelProvider {

    override fun getAgentModel(agentId: Int?): HcUserModel = getAgentUseCase.getAgent(agentId)

    override fun getCustomer(): HCUser? = spCustomerRepository.user
}
