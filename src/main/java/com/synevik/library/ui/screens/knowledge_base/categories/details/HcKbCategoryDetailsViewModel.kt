/*
 * Holds a category's detail rows and a load state as LiveData. getCategoryDetails runs
 * loadCategoryDetails for the given id in viewModelScope, so the load stops when the view model is
 * cleared.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.use_cases.HcGetKbCategoryUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import kotlinx.coroutines.launch

/** A category's page: its sections and articles as rows. */
internal class HcKbCategoryDetailsViewModel(
    internal val getKbCategoryUseCase: HcGetKbCategoryUseCase,
    internal val getSdkConfigUseCase: HcGetSdkConfigUseCase,
) : ViewModel() {

    internal val state = MutableLiveData<HcKbCategoryDetailsViewState>()
    /**
     * Mutable and internal so code outside this class can publish rows; category is its read-only
     * view.
     */
    internal val details = MutableLiveData<List<CategoryDetailBlock>>()
    val category: LiveData<List<CategoryDetailBlock>> get() = details

    fun getCategoryDetails(categoryId: Int) {
        viewModelScope.launch { loadCategoryDetails(categoryId) }
    }
}
