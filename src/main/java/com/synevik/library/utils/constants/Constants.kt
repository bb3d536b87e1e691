package com.synevik.library.utils.constants

/** -1 marks an id that is not set yet. */
const val UNSET_ID = -1

/** The chat id that stands for the knowledge-base screen instead of a chat. */
const val KNOWLEDGE_BASE_SCREEN_ID = -2

/** Messages not yet sent carry negative ids below the markers above. */
private const val TEMP_ID_LIMIT = -3

const val FILES_CDN_URL = "https://cdn.synevik.com/"

fun Int?.isValidId(): Boolean = this != null && this > 0

@get:JvmName("getIsValidIdProperty")
val Int?.isValidId: Boolean
    get() = isValidId()

@JvmName("isValidIdOf")
fun isValidId(id: Int?): Boolean = id.isValidId()

fun Int?.isValid(): Boolean = isValidId()

@JvmName("isValidOf")
fun isValid(id: Int?): Boolean = id.isValidId()

fun Int?.isValidChatId(): Boolean = isValidId()

@JvmName("isValidChatIdOf")
fun isValidChatId(id: Int?): Boolean = id.isValidId()

fun Int?.isValidDeviceId(): Boolean = isValidId()

fun Int?.isDeviceIdValid(): Boolean = isValidId()

fun Int?.isValidApplicationId(): Boolean = isValidId()

fun isChatIdUnset(id: Int?): Boolean = id == null || id == UNSET_ID

fun Int?.isKnowledgeBaseScreen(): Boolean = this == KNOWLEDGE_BASE_SCREEN_ID

fun Int?.isTempId(): Boolean = this != null && this <= TEMP_ID_LIMIT

/** An uploaded file's address from its CDN name, on [domain] where given; full addresses stay as they are. */
fun buildFileUrl(cdnName: String?, domain: String? = null): String? = when {
    cdnName.isNullOrBlank() -> null
    cdnName.startsWith("http://") || cdnName.startsWith("https://") -> cdnName
    else -> (domain?.removeSuffix("/")?.plus("/") ?: FILES_CDN_URL) + cdnName.removePrefix("/")
}

/** An image's address on [domain] (the files CDN when null), at the given size in pixels where the size is above 0. */
fun imageUrl(size: Int, path: String?, domain: String?): String? {
    val url = buildFileUrl(path, domain) ?: return null
    return if (size > 0) "$url${if ('?' in url) '&' else '?'}width=$size&height=$size" else url
}
