package com.synevik.library.repository.storage.local.token

import com.synevik.library.repository.models.local.InitModel

/**
 * Stores what authenticates the SDK: the init model (organization, application id, secret), the
 * customer's access and refresh tokens per domain and the knowledge base's session token.
 */
internal interface SecureRepository {
    val token: Token?
    val refreshToken: Token?
    var currentDomain: String?
    val registrationData: InitModel?

    fun saveToken(domain: String, token: Token)
    fun saveRefreshToken(domain: String?, token: Token)
    fun saveRegistrationData(model: InitModel)
    fun remove(domain: String?)

    /** The session token of a customer signed in to a restricted knowledge base. */
    fun getSessionToken(): String?
    fun saveKbToken(token: String)

    fun getInitModel(): InitModel? = registrationData
    fun saveInitModel(model: InitModel) = saveRegistrationData(model)
    fun getAccessToken(): Token? = token
    fun setAccessToken(domain: String, token: Token) = saveToken(domain, token)
    fun setRefreshToken(domain: String?, token: Token) = saveRefreshToken(domain, token)
}
