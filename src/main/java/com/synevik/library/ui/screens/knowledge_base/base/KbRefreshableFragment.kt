package com.synevik.library.ui.screens.knowledge_base.base

/** A knowledge-base page that reloads itself, e.g. after the locale changed. */
internal interface KbRefreshableFragment {
    fun refresh()
}
