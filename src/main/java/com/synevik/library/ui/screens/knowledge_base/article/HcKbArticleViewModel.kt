package com.synevik.library.ui.screens.knowledge_base.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetKbArticleUseCase
import com.synevik.library.repository.use_cases.HcRateArticleUseCase
import com.synevik.library.repository.use_cases.HcUpdateArticleViewersUseCase
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.knowledge_base.KbArticle
import kotlinx.coroutines.launch

/** One article: loads it, counts the view and sends the customer's rating. */
internal class HcKbArticleViewModel(
    private val getKbArticleUseCase: HcGetKbArticleUseCase,
    private val rateArticleUseCase: HcRateArticleUseCase,
    private val updateArticleViewersUseCase: HcUpdateArticleViewersUseCase,
    private val getAgentUseCase: HcGetAgentUseCase,
    private val secureRepository: SecureRepository,
) : ViewModel() {

    private val mutableViewState = MutableLiveData<HcKbArticleViewState>()
    val viewState: LiveData<HcKbArticleViewState> get() = mutableViewState

    var articleId: Int = -1

    /** The loaded article; null while loading or after an error. */
    var articleData: KbArticle? = null
        private set

    fun loadArticle(articleId: Int, locale: String?) {
        this.articleId = articleId
        articleData = null
        mutableViewState.value = HcKbArticleViewState.Loading
        viewModelScope.launch {
            try {
                val article = getKbArticleUseCase.getKbArticle(articleId, locale)
                articleData = article
                mutableViewState.value = HcKbArticleViewState.Loaded(article)
                // A failed view count leaves the shown article as it is.
                try {
                    updateArticleViewersUseCase(articleId, article.locale.current)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                mutableViewState.value = HcKbArticleViewState.Error(e)
            }
        }
    }

    /** The agent who wrote the loaded article, or the removed-agent placeholder. */
    fun getArticleAuthor(): HcUserModel = getAgentUseCase.getAgent(articleData?.authorId)

    /**
     * Rates the loaded article as the customer, under the token the customer's requests carry; does nothing before it
     * has loaded.
     */
    fun rateArticle(rating: Int) {
        val article = articleData ?: return
        viewModelScope.launch {
            try {
                rateArticleUseCase.rateArticle(article.id, rating, secureRepository.getAccessToken()?.token.orEmpty())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
