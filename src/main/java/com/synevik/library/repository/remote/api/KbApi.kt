package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.kb.NKbArticle
import com.synevik.library.repository.models.remote.kb.NKbCategory
import com.synevik.library.repository.models.remote.kb.NKbConfig
import com.synevik.library.repository.models.remote.kb.NKbRateResponse
import com.synevik.library.repository.models.remote.kb.NKbSignInResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The knowledge base, on the "kb" client (product credentials, plus the Session-Token of a signed
 * in customer).
 */
internal interface KbApi {

    @GET("config")
    suspend fun getKbConfigAsync(): NKbConfig

    @GET("{locale}/categories")
    suspend fun getKbCategoriesAsync(@Path("locale") locale: String): List<NKbCategory>

    @GET("{locale}/categories/{id}")
    suspend fun getKbCategoryAsync(@Path("id") id: Int, @Path("locale") locale: String): NKbCategory

    @GET("{locale}/articles/{id}")
    suspend fun getKbArticleAsync(@Path("id") id: Int, @Path("locale") locale: String): NKbArticle

    /** Body: rating, token (the voter's), previousRating (-1 for none). */
    @POST("articles/{id}/rating")
    suspend fun rateArticleAsync(@Path("id") id: Int, @Body body: Map<String, @JvmSuppressWildcards Any>): NKbRateResponse

    /** Body: token, customer. */
    @POST("articles/{id}/viewers")
    suspend fun updateArticleViewersAsync(@Path("id") id: Int, @Body body: Map<String, @JvmSuppressWildcards Any>)

    /** Body: email. */
    @POST("sign-in")
    suspend fun signInAsync(@Body body: Map<String, String>): NKbSignInResponse
}
