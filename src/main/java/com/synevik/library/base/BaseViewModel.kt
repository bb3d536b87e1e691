package com.synevik.library.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Base of the SDK view models: a ViewModel that is also a coroutine scope, so `launch { }` runs in
 * viewModelScope and is cancelled when the view model is cleared.
 */
internal abstract class BaseViewModel : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
