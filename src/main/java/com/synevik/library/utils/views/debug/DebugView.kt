package com.synevik.library.utils.views.debug

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the debug menu that "/showdebug" opens in the chat. */
class DebugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Told which debug entry was picked, by its "type" extra. */
    interface Listener {
        fun onDebugItemSelected(type: String?)
    }

    var listener: Listener? = null
        private set

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
