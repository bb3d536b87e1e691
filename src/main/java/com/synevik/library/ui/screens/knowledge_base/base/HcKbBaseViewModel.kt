package com.synevik.library.ui.screens.knowledge_base.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synevik.library.repository.use_cases.HcGetKbConfigUseCase
import com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcSetKbLocaleUseCase
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.ui.models.knowledge_base.KbLocale

/** The knowledge base's settings and its reading locale, for the screens under the base fragment. */
internal class HcKbBaseViewModel(
    internal val getKbConfigUseCase: HcGetKbConfigUseCase,
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase,
    internal val setKbLocaleUseCase: HcSetKbLocaleUseCase,
    internal val settingsRepository: SettingsRepository,
) : ViewModel() {

    internal val mutableStateConfigLiveData = MutableLiveData<HcKbConfigViewState>()
    val configState: LiveData<HcKbConfigViewState> get() = mutableStateConfigLiveData

    /** The last loaded settings; null until loadConfig succeeds. */
    internal var mutableCategoriesLiveData: KbConfigData? = null
    val knowledgeBaseInfo: KbConfigData? get() = mutableCategoriesLiveData

    val locale: KbLocale get() = getKbLocaleUseCase()

    /** The code last entered on the sign-in screen; null until one is. */
    internal var localeCode: String? = null

    /** Stores the locale the customer picked and tells the screens to reload. */
    fun setLocale(code: String) {
        if (code == locale.current) return
        setKbLocaleUseCase(code)
        mutableStateConfigLiveData.value = HcKbConfigViewState.LocaleChanged
    }
}
