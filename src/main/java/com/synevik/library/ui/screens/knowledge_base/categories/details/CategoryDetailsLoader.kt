/*
 * Loads one knowledge-base category: marks the view model Loading, fetches the category through
 * the use case, maps it into detail blocks, stores them in details, then sets LoadedEmpty or
 * Loaded; any exception sets Error carrying it.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

import com.synevik.library.repository.models.mappers.categories.CategoryDetailBlockMapper

internal suspend fun HcKbCategoryDetailsViewModel.loadCategoryDetails(categoryId: Int) {
    try {
        state.value = HcKbCategoryDetailsViewState.Loading

        val details = CategoryDetailBlockMapper().map(
            getKbCategoryUseCase.getKbCategory(categoryId)
        )

        this.details.value = details

        if (details.isEmpty()) {
            state.value = HcKbCategoryDetailsViewState.LoadedEmpty
        } else {
            state.value = HcKbCategoryDetailsViewState.Loaded
        }
    } catch (e: Exception) {
        state.value = HcKbCategoryDetailsViewState.Error(e)
    }
}
