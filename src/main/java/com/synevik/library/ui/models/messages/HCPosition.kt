package com.synevik.library.ui.models.messages

/** Where a message stands in a run of messages from the same author. */
enum class HCPosition { NONE, SINGLE, FIRST, MIDDLE, LAST }
