/*
 * Builds an NMessage from one message object in two passes: a plain field mapping by a private
 * Gson, then patches for the keys whose JSON shape varies between payloads. The techData, file,
 * broadcast and attachments keys are read from the raw object in that order, and each patch
 * replaces or extends what the first pass set. Because "file" is handled first, attachment files
 * are appended after the files taken from it.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.remote.messages.NBroadcast
import com.synevik.library.repository.models.remote.messages.NFile
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.remote.messages.NMessageAttachment
import com.synevik.library.repository.models.remote.messages.NTechData
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.utils.extensions.getIntOrNull

import java.lang.reflect.Type

internal class NMessageItemDeserializer : JsonDeserializer<NMessage> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NMessage {
        // A new Gson is built on each call and the passed context is not used, so
        // TimeDataDeserializer is the only custom adapter applied to nested values. Registering
        // this class on it would make the call below recurse into itself.
        val gson = GsonBuilder()
            .registerTypeAdapter(TimeData::class.java, TimeDataDeserializer())
            .create()

        val message = gson.fromJson(json, NMessage::class.java)

        json.asJsonObject.apply {
            if (has("techData")) {
                val techDataElement = get("techData")
                // An array under techData, for example an empty one, is not mapped by this step.
                if (techDataElement !is JsonArray) {
                    message.techData = gson.fromJson(techDataElement, NTechData::class.java)
                }
            }
            if (has("file")) {
                val fileElement = get("file")
                // Null or a primitive under "file" matches neither branch and leaves files as the
                // first pass set them.
                when (fileElement) {
                    is JsonArray -> message.files = gson.fromJson(
                        fileElement,
                        object : TypeToken<List<NFile>>() {}.type
                    )
                    is JsonObject -> message.files = listOf(gson.fromJson(fileElement, NFile::class.java))
                }
            }
            // The flat fields are used only when no nested broadcast object exists. A missing id
            // or chat falls back to -1 and the type fields fall back to 0. Any exception is
            // printed and leaves broadcast unchanged.
            if (!has("broadcast") && has("broadcastId")) {
                try {
                    message.broadcast = NBroadcast(
                        getIntOrNull("broadcastId") ?: -1,
                        getIntOrNull("broadcastType") ?: 0,
                        getIntOrNull("broadcastSendingType") ?: 0,
                        getIntOrNull("broadcastChat") ?: -1,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (has("attachments")) {
                val attachmentsElement = get("attachments")
                if (attachmentsElement !is JsonArray) {
                    message.attachment = gson.fromJson(attachmentsElement, NMessageAttachment::class.java)
                } else {
                    // Example: an object under "file" plus a two-item attachments array gives
                    // three files, with the "file" entry first.
                    val currentFiles = message.files ?: emptyList()
                    message.files = currentFiles + gson.fromJson<List<NFile>>(
                        attachmentsElement,
                        object : TypeToken<List<NFile>>() {}.type
                    )
                }
            }
        }

        return message
    }
}
