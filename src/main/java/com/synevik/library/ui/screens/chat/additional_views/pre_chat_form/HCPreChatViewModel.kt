/*
 * Holds the pre-chat form's rows and the department list as LiveData for the fragment to observe.
 * The rows come from the use case at once, and the departments come from a coroutine in the view
 * model's scope.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.use_cases.HcLoadDepartmentsUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import kotlinx.coroutines.launch

/** The pre-chat form's rows and the departments its picker offers. */
internal class HCPreChatViewModel(
    private val preChatDataUseCase: HcPreChatDataUseCase,
    private val loadDepartmentsUseCase: HcLoadDepartmentsUseCase,
) : ViewModel() {

    private val mutableItems = MutableLiveData<List<PreChatItem>>()
    val items: LiveData<List<PreChatItem>> get() = mutableItems

    private val mutableDepartments = MutableLiveData<List<PreChatItem.Option>>()
    val departments: LiveData<List<PreChatItem.Option>> get() = mutableDepartments

    /** With skipping enabled, only the required rows are shown. */
    fun loadItems(isSkipPreChatDataEnabled: Boolean) {
        // This sets the LiveData value directly, so it must run on the main thread.
        mutableItems.value = preChatDataUseCase.getPreChatItems(isSkipPreChatDataEnabled)
    }

    /** A failed request leaves the picker empty. */
    fun loadDepartments() {
        viewModelScope.launch {
            // Any exception from the request is printed and turned into an empty list, which the
            // fragment takes as nothing to offer, so no menu appears.
            mutableDepartments.value = try {
                loadDepartmentsUseCase.loadDepartments()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }
}
