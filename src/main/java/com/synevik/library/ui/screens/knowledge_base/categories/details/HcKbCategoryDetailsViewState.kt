/*
 * Load states for a category's page; LoadedEmpty is kept apart from Loaded, and Error carries the
 * exception.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

internal sealed class HcKbCategoryDetailsViewState {
    data object Loading : HcKbCategoryDetailsViewState()
    data object Loaded : HcKbCategoryDetailsViewState()
    data object LoadedEmpty : HcKbCategoryDetailsViewState()
    data class Error(val error: Exception) : HcKbCategoryDetailsViewState()
}
