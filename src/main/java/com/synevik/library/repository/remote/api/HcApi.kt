package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.application.NApplicationResponse
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.kb.NKbArticle
import com.synevik.library.repository.models.remote.kb.NKbSearchResponse
import com.synevik.library.repository.models.remote.responses.NChatResponse
import com.synevik.library.repository.models.remote.responses.NChatsResponse
import com.synevik.library.repository.models.remote.responses.NCreateChatResponse
import com.synevik.library.repository.models.remote.responses.NCustomerResponse
import com.synevik.library.repository.models.remote.responses.NDepartmentsResponse
import com.synevik.library.repository.models.remote.responses.NMessageResponse
import com.synevik.library.repository.models.remote.responses.NMessagesResponse
import com.synevik.library.repository.models.remote.responses.NParseUrlResponse
import com.synevik.library.repository.models.remote.responses.NUnreadChatsResponse
import com.synevik.library.repository.models.remote.responses.NUploadFileResponse
import com.synevik.library.repository.remote.messages.model.ChatOutModel
import com.synevik.library.repository.remote.messages.model.MessageSendModel
import com.synevik.library.repository.remote.messages.model.MessageUpdateModel
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The chat service. Built twice: on the "device" client (the customer's token) for the customer's
 * own data, and on the "organization" client (product credentials) for the application settings.
 */
internal interface HcApi {

    // application

    @GET("applications/{id}")
    suspend fun getApplicationAsync(@Path("id") id: Int): NApplicationResponse

    @GET("applications/{id}/departments")
    suspend fun getDepartmentsAsync(@Path("id") applicationId: Int): NDepartmentsResponse

    // customer and device

    /** Registers the device, or updates it and its customer (JSON:API document). */
    @POST("devices")
    suspend fun updateDeviceAsync(@Body device: NDeviceOut): NCustomerResponse

    /** Body: name, data. */
    @POST("customers/events")
    suspend fun sendCustomerEventAsync(@Body body: Map<String, @JvmSuppressWildcards Any?>)

    @POST("ping")
    suspend fun pingOnlineAsync()

    /** Never retried by the authenticator. */
    @DELETE("auth")
    suspend fun logoutAsync()

    // chats

    /** Query: limit, offset, orderBy, assignee. */
    @GET("chats")
    suspend fun getChatsAsync(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): NChatsResponse

    @GET("chats/unread")
    suspend fun getUnreadChatsAsync(): NUnreadChatsResponse

    @GET("chats/{id}")
    suspend fun getChatAsync(@Path("id") chatId: Int): NChatResponse

    @GET("broadcast-chats/{id}")
    suspend fun getBroadcastChatAsync(@Path("id") chatId: Int): NChatResponse

    @POST("chats")
    suspend fun createChatAsync(@Body chat: ChatOutModel): NCreateChatResponse

    /** Body: {status: 5} ends the chat, {rating: n} rates it. */
    @PUT("chats/{id}")
    suspend fun updateChatAsync(@Path("id") chatId: Int, @Body body: HashMap<String, Int>)

    @POST("chats/{id}/read")
    suspend fun readChatAsync(@Path("id") chatId: Int)

    @POST("broadcast-chats/{id}/read")
    suspend fun readBroadcastChatAsync(@Path("id") chatId: Int)

    /** Body: message, department. The reply opens a chat of the customer's own. */
    @POST("broadcast-chats/{id}/reply")
    suspend fun replyBroadcastChatAsync(@Path("id") chatId: Int, @Body body: HashMap<String, Any>): NChatResponse

    /** Body: option, the option of an AI bot's message the customer picked. */
    @POST("chats/{id}/option-reply")
    suspend fun sendOptionSelectionReplyAsync(@Path("id") chatId: Int, @Body body: MutableMap<String, String>)

    // messages

    /** Query: limit, offset. */
    @GET("chats/{id}/messages")
    suspend fun getChatMessagesAsync(@Path("id") chatId: Int, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): NMessagesResponse

    @GET("broadcast-chats/{id}/messages")
    suspend fun getBroadcastChatMessagesAsync(@Path("id") chatId: Int, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): NMessagesResponse

    @POST("chats/{id}/messages")
    suspend fun sendMessageAsync(@Path("id") chatId: Int, @Body message: MessageSendModel): NMessageResponse

    @PUT("chats/{chatId}/messages/{id}")
    suspend fun updateMessageAsync(@Path("chatId") chatId: Int, @Path("id") messageId: Int, @Body message: MessageUpdateModel): NMessageResponse

    /** action: opened, clicked or replied; kind: auto-messages or messages. */
    @POST("{kind}/{id}/{action}")
    suspend fun setMessageMetricAsync(@Path("kind") kind: String, @Path("id") messageId: Int, @Path("action") action: String)

    // files and links

    /** The multipart part is named "file". */
    @Multipart
    @POST("files")
    suspend fun uploadFileAsync(@Part file: MultipartBody.Part): NUploadFileResponse

    @GET("url")
    suspend fun parseUrlAsync(@Query("url") url: String): NParseUrlResponse

    // knowledge base, through the chat service

    @GET("kb/articles/{id}/preview")
    suspend fun getKbArticlePreviewAsync(@Path("id") articleId: Int, @Query("locale") locale: String): NKbArticle

    /** Body: query. */
    @POST("kb/{locale}/search")
    suspend fun searchKbArticlesAsync(@Path("locale") locale: String, @Body body: HashMap<String, String>): NKbSearchResponse
}
