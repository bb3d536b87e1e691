package com.synevik.library.utils.views.swipe_back

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout whose content can be pulled back from one drag edge. Touch listeners store the raw
 * touch coordinates here, and the distances of the last move; dragEdge is the edge the content is
 * dragged from.
 */
class SwipeBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class DragEdge { LEFT, TOP, RIGHT, BOTTOM }

    @JvmField var dragEdge: DragEdge = DragEdge.TOP
    @JvmField var lastY: Float = 0f
    @JvmField var currentY: Float = 0f
    @JvmField var distanceY: Float = 0f
    @JvmField var lastX: Float = 0f
    @JvmField var distanceX: Float = 0f

    private var enablePullToBack = true

    fun setEnablePullToBack(enable: Boolean) {
        enablePullToBack = enable
    }
}
