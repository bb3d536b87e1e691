/*
 * Loads the categories and runs searches through their use cases, publishing both as LiveData with
 * one shared State. loadCategories sets Loading, then Loaded or Error. search writes only results,
 * but a failed search reports Error on the same State, which the fragment turns into a placeholder
 * or an access denial. Each new search cancels the previous one, so late results of an older query
 * can't overwrite newer ones.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.use_cases.HcGetKbCategoriesUseCase
import com.synevik.library.repository.use_cases.HcSearchKbUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The knowledge base's categories, and the articles a search finds. */
internal class HcKbCategoriesViewModel(
    private val getKbCategoriesUseCase: HcGetKbCategoriesUseCase,
    private val searchKbUseCase: HcSearchKbUseCase,
    internal val getSdkConfigUseCase: HcGetSdkConfigUseCase,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data object Loaded : State()
        data class Error(val exception: Exception) : State()
    }

    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> get() = mutableState

    private val mutableCategories = MutableLiveData<List<KbCategory>>()
    val categories: LiveData<List<KbCategory>> get() = mutableCategories

    private val mutableSearchResults = MutableLiveData<List<KbSearchItem>>()
    val searchResults: LiveData<List<KbSearchItem>> get() = mutableSearchResults

    private var searchJob: Job? = null

    fun loadCategories() {
        // Earlier loads are not cancelled; if calls overlap, each one writes its result in the
        // order it completes.
        mutableState.value = State.Loading
        viewModelScope.launch {
            try {
                mutableCategories.value = getKbCategoriesUseCase.getKbCategories()
                mutableState.value = State.Loaded
            } catch (e: Exception) {
                mutableState.value = State.Error(e)
            }
        }
    }

    /** A new query cancels the search still running. */
    fun search(query: String) {
        // When typing "ab" quickly, the search for "a" is cancelled and only the results for "ab"
        // are published.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                mutableSearchResults.value = searchKbUseCase.searchKb(query) as List<KbSearchItem>
            } catch (e: CancellationException) {
                // Rethrown so cancelling a replaced search doesn't become an Error state.
                throw e
            } catch (e: Exception) {
                mutableState.value = State.Error(e)
            }
        }
    }
}
