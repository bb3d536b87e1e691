/*
 * Opens the chat screen and forwards event tracking to SyneVikViewModel, each for a caller that
 * may pass a Callback. The view model is injected lazily from the SDK's Koin instance.
 */
package com.synevik.library.core

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.synevik.library.R
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.utils.getSyneVikKoin
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SyneVikRouter(private val context: Context) : KoinComponent {

    private val viewModelLazy = inject<SyneVikViewModel>()
    private val viewModel: SyneVikViewModel by viewModelLazy

    fun openChatScreen(
            bundle: Bundle?,
            callback: Callback?
    ) {
        // A blocked user gets onError("user_blocked") and no screen, while a null user is not
        // treated as blocked.
        if (viewModel.getUser()?.blocked == true) {
            callback?.onError("user_blocked")
            return
        }
        // Success is reported before the activity is started, with a null payload.
        callback?.onSuccess(null)

        val intent = Intent(context, SyneVikMainActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        // NEW_TASK allows the start from a non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.hc_slide_up, R.anim.hc_slide_down).toBundle())
    }

    fun trackEvent(
            eventName: String?,
            eventData: Map<String?, Any?>?,
            callback: Callback?
    ) {
        viewModel.trackEvent(eventName, eventData, callback)
    }

    override fun getKoin(): Koin = getSyneVikKoin()

}
