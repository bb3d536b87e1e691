/*
 * Holds the More screen's data as Compose state: on creation it starts two background loads, app
 * info and contacts, and each result lands in its own state for the UI to read. Each load wraps
 * the repository's callback in an Rx Single, applies the shared schedulers and subscribes; a
 * failure is only printed, leaving that state null. All subscriptions go into one composite that
 * is disposed when the view model is cleared.
 */
package com.app.foodmandu.mvpArch.feature.more

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.app.foodmandu.model.AppContacts
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.mvpArch.feature.repository.MoreRepository
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class MoreViewModel : ViewModel() {
    @JvmField
    val appInfoState = mutableStateOf<AppInfo?>(null)
    /**
     * Read-only view over appInfoState; both refer to the same state, so writes through the public
     * mutable field show up here.
     */
    val firstValue: State<AppInfo?> = appInfoState

    private val secondState = mutableStateOf<AppContacts?>(null)
    val secondValue: State<AppContacts?> = secondState

    private val titleState = mutableStateOf<String>("")

    val titleValue: State<String> = titleState

    @JvmField
    val syneVikCredentialsState = mutableStateOf<SyneVikCredentials?>(null)

    private val disposables = CompositeDisposable()

    init {
        val repository = MoreInteractor().repository
        observeAppInfo(repository)
        observeAppContacts(repository)
    }

    private fun observeAppInfo(repository: MoreRepository) {
        val single = Single.create<AppInfo> { emitter -> repository.getAppInfo(emitter) }
            .applySchedulers()
        if (single != null) {
            disposables.add(
                single.subscribe(
                    { result ->
                        appInfoState.value = result
                    },
                    { error ->
                        error.printStackTrace()
                    }
                )
            )
        }
    }

    private fun observeAppContacts(repository: MoreRepository) {
        val single = Single.create<AppContacts> { emitter -> repository.getContacts(emitter) }
            .applySchedulers()
        if (single != null) {
            disposables.add(
                single.subscribe(
                    { result ->
                        secondState.value = result
                    },
                    { error ->
                        error.printStackTrace()
                    }
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops any load still running, so no callback writes state after the view model
        // is gone.
        disposables.dispose()
    }

}
