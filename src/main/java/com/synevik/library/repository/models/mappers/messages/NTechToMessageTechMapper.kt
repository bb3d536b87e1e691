/*
 * Converts remote tech data into MessageModel.Tech, filling defaults for missing values and
 * translating the status display unit into a TimeUnit. The conversion lives in the companion's
 * convert, which the message mapper calls directly, and map only delegates to it.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.remote.messages.NTechData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper
import java.util.concurrent.TimeUnit

class NTechToMessageTechMapper : Mapper<NTechData, MessageModel.Tech> {

    companion object {
        /**
         * The name falls back to fullName, and a missing response time becomes 3. The response
         * flag is true only when responseTimeType is 1, and an unknown display type gives a null
         * unit.
         */
        fun convert(
            it: NTechData
        ) = MessageModel.Tech(
            it.id,
            it.name ?: it.fullName,
            it.companyId,
            it.companyName,
            it.avatarId,
            it.responseTimeValue ?: 3,
            it.responseTimeType == 1,
            it.statusDisplayValue,
            when (it.statusDisplayType) {
                "days" -> TimeUnit.DAYS
                "hours" -> TimeUnit.HOURS
                "minutes" -> TimeUnit.MINUTES
                "seconds" -> TimeUnit.SECONDS
                else -> null
            },
            it.signature?.trim() ?: "",
            it.status,
            it.nextAvailabilityTime?.timestamp,
            it.defaultUnavailableMessage,
            it.companyWebsite,
            it.unavailableFrequency,
            it.hasCustomUnavailableMessage,
            it.statusDisplayValue?.let { value ->
                it.statusDisplayType?.let { q ->
                    buildString {
                        // The short status label is the value plus the type's first letter: 5 and
                        // "hours" give "5h", and the label is null when either is missing.
                        append(value)
                        append(q.firstOrNull()?.toString() ?: "")
                    }
                }
            },
            it.nextAvailabilityDate
        )
    }

    override suspend fun map(input: NTechData) = convert(input)

}
