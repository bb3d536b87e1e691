package com.synevik.library.utils.extensions

import com.google.gson.Gson
import retrofit2.HttpException
import java.io.IOException

/** The knowledge base is closed to this customer. */
internal class AccessRestrictionException : IOException("Access restricted")

/** The knowledge base asks the customer to sign in first. */
internal class PasswordRequiredException : IOException("Password authorization required")

internal class TooManyRequestsException : IOException("Too many requests")

internal class UnknownException : IOException("Unknown error")

/** The chat belongs to another customer or is closed to this one. */
internal class ChatAccessException : IOException("Chat access denied")

internal class ChatDeletedException : IOException("Chat deleted")

/** A picked file can't be read. */
internal class OpenFileException : IOException("Can't open file")

/** A picked file is larger than the upload limit. */
internal class FileSizeException : IOException("File is too large")

internal class BotCommunicationException(message: String) : IOException(message)

private class ErrorCode(val code: String?)

/**
 * Turns a failed request into the library's exceptions. ErrorHandlerInterceptor puts the error body
 * in the HTTP message; its code names the restriction.
 */
internal fun Exception.mapException(): Exception {
    if (this !is HttpException) return this
    val code = try {
        Gson().fromJson(response()?.message() ?: message(), ErrorCode::class.java)?.code
    } catch (e: Exception) {
        null
    }
    return when {
        code == "password_authorization_required" -> PasswordRequiredException()
        code() == 401 -> AccessRestrictionException()
        code() == 403 -> ChatAccessException()
        code() == 404 || code() == 410 -> ChatDeletedException()
        code() == 429 -> TooManyRequestsException()
        else -> this
    }
}

internal fun Throwable.isAuthError(): Boolean =
    this is AccessRestrictionException || this is PasswordRequiredException ||
        (this is HttpException && (code() == 401 || code() == 403))
