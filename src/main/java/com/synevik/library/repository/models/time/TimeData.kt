package com.synevik.library.repository.models.time

/**
 * A server time, held in milliseconds. TimeDataDeserializer fills it from any of the server's forms.
 */
class TimeData(var timestamp: Long = 0L) {
    val time: Long get() = timestamp

    override fun equals(other: Any?): Boolean = other is TimeData && other.timestamp == timestamp

    override fun hashCode(): Int = timestamp.hashCode()
}
