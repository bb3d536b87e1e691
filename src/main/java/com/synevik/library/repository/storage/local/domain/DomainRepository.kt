package com.synevik.library.repository.storage.local.domain

/**
 * The organization's domain: the `_dps_` part of the service hosts and the socket's organization.
 */
internal interface DomainRepository {
    fun get(): String?
    fun setDomain(domain: String?)
}
