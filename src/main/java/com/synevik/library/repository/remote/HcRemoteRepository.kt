package com.synevik.library.repository.remote

import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.kb.NKbArticle
import com.synevik.library.repository.models.remote.kb.NKbCategory
import com.synevik.library.repository.models.remote.kb.NKbConfig
import com.synevik.library.repository.models.remote.kb.NKbRateResponse
import com.synevik.library.repository.models.remote.responses.NDepartmentsResponse
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.api.KbApi

/**
 * The SDK's server side in one place: the chat service on the customer's token ([api], also used
 * for links) and on the product credentials ([applicationApi]), the knowledge base, the bot
 * gateway and auth.
 */
internal class HcRemoteRepository(
    deviceApi: HcApi,
    orgApi: HcApi,
    val kbApi: KbApi,
    val botApi: BotApi,
    val authApi: AuthApi,
) {
    val api: HcApi = deviceApi
    val applicationApi: HcApi = orgApi
    val urlApi: HcApi = deviceApi

    suspend fun getDepartmentsAsync(applicationId: Int): NDepartmentsResponse =
        applicationApi.getDepartmentsAsync(applicationId)

    suspend fun getChats(params: Map<String, Any?>): List<NChatData> = api.getChatsAsync(params).data

    suspend fun getKbConfig(): NKbConfig = kbApi.getKbConfigAsync()

    suspend fun getKbCategories(locale: String): List<NKbCategory> = kbApi.getKbCategoriesAsync(locale)

    suspend fun getKbCategory(id: Int, locale: String): NKbCategory = kbApi.getKbCategoryAsync(id, locale)

    suspend fun getKbArticle(id: Int, locale: String): NKbArticle = kbApi.getKbArticleAsync(id, locale)

    suspend fun rateArticle(articleId: Int, rating: Int, token: String, previousRating: Int): NKbRateResponse =
        kbApi.rateArticleAsync(
            articleId,
            mapOf("rating" to rating, "token" to token, "previousRating" to previousRating)
        )

    /** Returns the session token of the signed-in customer. */
    suspend fun signIn(email: String): String = kbApi.signInAsync(mapOf("email" to email)).token
}
