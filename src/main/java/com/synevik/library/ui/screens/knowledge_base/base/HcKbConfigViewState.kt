package com.synevik.library.ui.screens.knowledge_base.base

/** Loading the knowledge base's settings, and a change of the reading locale. */
internal sealed class HcKbConfigViewState {
    data object Loading : HcKbConfigViewState()
    class Loaded : HcKbConfigViewState()
    data class Error(val error: Exception) : HcKbConfigViewState()
    data object LocaleChanged : HcKbConfigViewState()
}
