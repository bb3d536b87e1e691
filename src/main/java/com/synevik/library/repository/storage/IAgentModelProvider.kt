package com.synevik.library.repository.storage

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.ui.models.chat.HcUserModel

/**
 * Gives the text parsers the people a placeholder may name: an agent by id, and the customer.
 */
internal interface IAgentModelProvider {
    fun getAgentModel(agentId: Int?): HcUserModel
    fun getCustomer(): HCUser?
}
