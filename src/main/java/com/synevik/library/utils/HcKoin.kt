package com.synevik.library.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.synevik.library.core.SyneVik
import org.koin.core.Koin
import org.koin.core.logger.Level

/** The library's own Koin container, apart from the host app's. */
fun getSyneVikKoin(): Koin = SyneVik.koin

fun hcKoin(): Koin = SyneVik.koin

fun hcAppKoin(): Koin = SyneVik.koin

fun getAppKoin(): Koin = SyneVik.koin

fun hcApp(): Koin = SyneVik.koin

/** The host process as the library sees it. */
object HcAppState {
    /** True while one of the app's activities is started. */
    fun isForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

val hcApp: HcAppState get() = HcAppState

/** Switches the library's own logging; off unless the app turns it on. */
object HcAppConfig {
    @JvmStatic
    var isDebugEnabled: Boolean = false
}

val hcAppConfig: HcAppConfig get() = HcAppConfig

object HcAppSettings {
    fun isDebug(): Boolean = HcAppConfig.isDebugEnabled
}

val appSettings: HcAppSettings get() = HcAppSettings

object HcLogSettings {
    /** Koin's own log level follows the debug switch. */
    fun logLevel(): Level = if (HcAppConfig.isDebugEnabled) Level.DEBUG else Level.NONE
}

val appLogSettings: HcLogSettings get() = HcLogSettings

/**
 * Settings the app sets in code, over the ones the server sends; null keeps the server's.
 */
object HcGlobalConfig {
    @JvmStatic
    var isBranding: Boolean? = null

    @JvmStatic
    var isAttachmentsEnabled: Boolean? = null
}

val config: HcGlobalConfig get() = HcGlobalConfig

/** The SDK's container, for classes outside the screens (delegates, views). */
fun appKoin(): Koin = SyneVik.koin
