/*
 * Declares the persisted chat settings: cached options, feature flags, knowledge-base locales, the
 * chat-creation threshold, rating state and application data by id; extending DefaultThemeProvider
 * makes implementers also supply the theme.
 */
package com.synevik.library.repository.storage.local.settings

import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.remote.application.NApplicationResponse
import com.synevik.library.utils.theme_controller.ThemeController

internal interface SettingsRepository : ThemeController.DefaultThemeProvider {
    var options: HCOptions?

    var isAttachmentsEnabled: Boolean
    val isChatRatingEnabled: Boolean
    var isBranding: Boolean
    var isWaitingFormEnabled: Boolean

    var localePrimary: String
    var locale: String

    val chatsCreationThresholdStartTime: Long
    /**
     * The start time is written only through this call, which lets callers pass null.
     */
    fun saveChatsCreationThresholdStartTime(startTime: Long?)
    var chatsCreationThresholdCount: Int
    var chatsCreationThresholdTime: Long
    var isChatsCreationThresholdEnabled: Boolean

    fun markChatRated()

    fun setCsatDisabled()

    fun setApplication(id: Int, application: NApplicationResponse)
    fun getApplication(id: Int): NApplicationResponse?

    fun clear()
}
