package com.synevik.library.utils.views.swipe_back

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout whose content can be pulled back from one drag edge. Touch listeners store the raw
 * touch coordinates here: n the last y, o the current y, p the y distance, q the x and r the x
 * distance; b is the edge the content is dragged from.
 */
class SwipeBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class DragEdge { LEFT, TOP, RIGHT, BOTTOM }

    @JvmField var b: DragEdge = DragEdge.TOP
    @JvmField var n: Float = 0f
    @JvmField var o: Float = 0f
    @JvmField var p: Float = 0f
    @JvmField var q: Float = 0f
    @JvmField var r: Float = 0f

    private var enablePullToBack = true

    fun setEnablePullToBack(enable: Boolean) {
        enablePullToBack = enable
    }
}
