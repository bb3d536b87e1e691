package com.synevik.library.utils.uri

/** A link found in a message: a web address, an email address or a phone number. */
sealed class Link(val value: String) {
    class Web(value: String) : Link(value)
    class Email(value: String) : Link(value)
    class Phone(value: String) : Link(value)

    override fun equals(other: Any?): Boolean = other is Link && other.javaClass == javaClass && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
