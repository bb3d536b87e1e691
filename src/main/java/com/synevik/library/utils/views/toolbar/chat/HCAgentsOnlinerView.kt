package com.synevik.library.utils.views.toolbar.chat

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import app.cart.callbacks.DispatchRunnable

/**
 * Puts an online dot over the avatars of the agents who are online, each placed by its avatar
 * (DispatchRunnable kind 1 builds and places it after the avatar is laid out).
 */
class HCAgentsOnlinerView(val container: FrameLayout) {

    val context: Context get() = container.context

    var fillColor: Int = Color.parseColor("#4CAF50")
    var strokeWidth: Float = 0f
    var strokeColor: Int = Color.WHITE

    /** The dots shown, by agent id. */
    val views = HashMap<Int, View>()

    fun setOnline(agentId: Int, avatar: View, online: Boolean) {
        views.remove(agentId)?.let { container.removeView(it) }
        if (online) container.post(DispatchRunnable(this, avatar, agentId))
    }

    fun clear() {
        views.values.forEach { container.removeView(it) }
        views.clear()
    }
}
