package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.responses.NMessageResponse
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The chat bot's gateway: a customer's answer goes as a GraphQL mutation (query and variables in
 * the body) and the bot's message comes back.
 */
internal interface BotApi {

    @POST("graphql")
    suspend fun sendResponse(@Body answer: MessageOutModel.BotAnswer): NMessageResponse
}
