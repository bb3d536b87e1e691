package com.synevik.library.ui.models.chat

/** What an agent in the chat is doing: present or not, joining, leaving or typing. */
enum class UserState { ONLINE, OFFLINE, UserJoin, UserLeave, UserType, UserActive }
