package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.HcUserModel

/** An agent of the chat, as the toolbar shows them. */
typealias HcAgent = HcUserModel
