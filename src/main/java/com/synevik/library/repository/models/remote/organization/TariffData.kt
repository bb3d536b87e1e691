/*
 * Gson model for a Tariff together with usage counts, each defaulting to zero. contacts_count goes
 * through CountAsBooleanAdapter, so it is stored as a flag that says whether the count is nonzero
 * rather than as a number.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

data class TariffData(
    @SerializedName("tariff") var tariff: Tariff,
    @SerializedName("agents_count") var agentsCount: Int = 0,
    @SerializedName("apps_count") var appsCount: Int = 0,
    @SerializedName("emails_count") var emailsCount: Int = 0,
    @SerializedName("chat_automessages_count") var chatAutomessagesCount: Int = 0,
    @SerializedName("email_automessages_count") var emailAutomessagesCount: Int = 0,
    @SerializedName("contacts_count") @JsonAdapter(CountAsBooleanAdapter::class) var contactsCount: Boolean = false,
    @SerializedName("active_popups_count") var activePopupsCount: Int = 0
)

private class CountAsBooleanAdapter : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        // Writes the flag back as a JSON boolean, so the original count is not restored.
        out.value(value)
    }

    /**
     * Takes a JSON boolean as is, otherwise reads a number: 3 gives true, 0 gives false.
     */
    override fun read(reader: JsonReader): Boolean =
        if (reader.peek() == JsonToken.BOOLEAN) reader.nextBoolean() else reader.nextDouble() != 0.0
}
