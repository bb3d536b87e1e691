/*
 * Callbacks a knowledge-base fragment sends to its host: entered codes, navigation, scroll offset
 * and denied access.
 */
package com.synevik.library.ui.screens.knowledge_base.base

interface KbFragmentListener {
    fun onCodeEntered(code: String)
    fun onNavigate(targetType: Int, sourceTag: String?, sourceName: String?)
    fun onScrollOffset(offset: Float)
    fun onAccessDenied(reason: Int)
}
