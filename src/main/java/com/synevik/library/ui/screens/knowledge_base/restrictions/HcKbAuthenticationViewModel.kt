/*
 * Runs the email sign-in use case on viewModelScope and publishes its progress as a State
 * LiveData, which starts at Idle.
 */
package com.synevik.library.ui.screens.knowledge_base.restrictions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.use_cases.HcSignInKbUseCase
import kotlinx.coroutines.launch

/** Signs the customer in to a closed knowledge base with their email. */
internal class HcKbAuthenticationViewModel(private val signInUseCase: HcSignInKbUseCase) : ViewModel() {

    /**
     * Error keeps the caught exception; the fragment checks only the type.
     */
    sealed class State {
        data object Idle : State()
        data object Loading : State()
        data object SignedIn : State()
        data class Error(val exception: Exception) : State()
    }

    private val mutableState = MutableLiveData<State>(State.Idle)
    val state: LiveData<State> get() = mutableState

    fun signIn(email: String) {
        // Loading is set synchronously, before the coroutine starts, so observers see it before
        // any result. Any Exception from the use case becomes Error.
        mutableState.value = State.Loading
        viewModelScope.launch {
            mutableState.value = try {
                signInUseCase.signIn(email.trim())
                State.SignedIn
            } catch (e: Exception) {
                State.Error(e)
            }
        }
    }
}
