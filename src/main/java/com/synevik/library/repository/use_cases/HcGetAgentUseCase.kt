/*
 * Returns the agent cached in the in-memory repository for the given id, or a placeholder user
 * built from app resources when there is none.
 */
package com.synevik.library.repository.use_cases

import android.content.Context
import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import com.synevik.library.R
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.HcUserModel

internal class HcGetAgentUseCase(
    private val context: Context,
    private val inMemoryRepository: InMemoryRepository
) : UseCase {

    fun getAgent(agentId: Int?): HcUserModel {
        // On every miss a new placeholder is built with a fixed color, the removed-agent icon and
        // a name formatted from the hc_removed_agent string, using the repository's draft text as
        // the format argument.
        return inMemoryRepository.getAgent(agentId)
            ?: HcUserModel(
                color = Color.parseColor("#f3f3f3"),
                name = context.getString(
                    R.string.hc_removed_agent, inMemoryRepository.getDraftText()
                )
            ).apply {
                avatarDrawable =
                    AppCompatResources.getDrawable(context, R.drawable.hc_removed_agent_icon)
            }
    }
}
