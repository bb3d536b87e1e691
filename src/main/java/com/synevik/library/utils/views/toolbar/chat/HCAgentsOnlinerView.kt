package com.synevik.library.utils.views.toolbar.chat

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout

/** Online dots over the agents' avatars: one HCOnlineView per agent in [container], keyed by agent id. */
class HCAgentsOnlinerView(val container: FrameLayout) {
    val context: Context = container.context
    var dotColor: Int = 0xFF4CAF50.toInt()
    var borderColor: Int = 0xFFFFFFFF.toInt()
    var borderWidth: Float = 0f
    val onlineViews = SparseArray<View>()
}
