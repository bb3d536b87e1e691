/*
 * Sends an online ping to the server, but only while this app's own process is in the foreground,
 * the customer is initialized and the SDK config has pinging enabled. A failed ping is ignored.
 */
package com.synevik.library.repository.use_cases

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcPingUseCase(
    val application: Application,
    val customerInitializedUseCase: HcCustomerInitializedUseCase,
    val remoteRepository: HcRemoteRepository,
    val getSdkConfigUseCase: HcGetSdkConfigUseCase
) : UseCase {

    suspend fun ping() {
        // if app inside background return immediately
        val activityManager =
            application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // If runningAppProcesses is null, the app counts as not in the foreground and no ping is
        // sent.
        val isInForeground = activityManager.runningAppProcesses?.firstOrNull {
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && it.processName == application.packageName
        } != null
        if (!isInForeground) return

        // check whether customer data has sent. If data hasn't yet sent, return
        val customerInitialized = customerInitializedUseCase.isCustomerInitialized()

        // check whether ping enabled
        val config = getSdkConfigUseCase()
        // The config is fetched even when the customer is not initialized, because both checks run
        // before the combined test below.
        val pingEnabled = config.enabled

        // perform ping
        if (customerInitialized && pingEnabled) {
            try {
                remoteRepository.api.pingOnlineAsync()
            } catch (e: Exception) {
                // fail silently
            }
        }
    }
}
