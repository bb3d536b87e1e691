package com.synevik.library.ui.screens.chat.chat.adapters.helpers

/** Whether the message rows are laid out right to left, read once from the resources. */
internal class RtlController(val isRtl: Boolean)
