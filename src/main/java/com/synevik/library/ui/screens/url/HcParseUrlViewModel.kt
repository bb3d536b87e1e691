package com.synevik.library.ui.screens.url

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.use_cases.HcParseUrlUseCase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** Asks the server what a link points at; the answer arrives on liveEvent. */
internal class HcParseUrlViewModel(val useCase: HcParseUrlUseCase) : ViewModel(), CoroutineScope {

    val liveEvent = MutableLiveData<HcParseUrlViewState>()

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
