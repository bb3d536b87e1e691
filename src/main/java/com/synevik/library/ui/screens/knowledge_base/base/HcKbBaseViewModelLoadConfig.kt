/*
 * Loads the knowledge-base config through getKbConfigUseCase, stores the result in
 * mutableCategoriesLiveData, and publishes Loading, then Loaded or Error, on
 * mutableStateConfigLiveData.
 */
package com.synevik.library.ui.screens.knowledge_base.base

internal suspend fun HcKbBaseViewModel.loadConfig() {
    try {
        mutableStateConfigLiveData.value = HcKbConfigViewState.Loading
        getKbConfigUseCase().also {
            mutableCategoriesLiveData = it
        }
        mutableStateConfigLiveData.value = HcKbConfigViewState.Loaded()
    } catch (error: Exception) {
        error.printStackTrace()
        mutableStateConfigLiveData.value = HcKbConfigViewState.Error(error)
    }
}
