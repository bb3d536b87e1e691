package com.synevik.library.ui.models.chat

/** A change in an agent's state; the user is set for typing. */
data class UserStateData(
    val state: UserState = UserState.OFFLINE,
    val agentId: Int = -1,
    val user: HcUserModel = HcUserModel(),
)
