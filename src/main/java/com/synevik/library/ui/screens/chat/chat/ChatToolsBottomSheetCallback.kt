/*
 * Ties the chat tools bottom sheet's motion to its layout. Hiding the sheet clears the fragment's
 * child back stack, and sliding shrinks and fades the top divider.
 */
package com.synevik.library.ui.screens.chat.chat

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.synevik.library.databinding.LayoutHcChatToolsBinding
import com.synevik.library.utils.extensions.clearBackStack
import com.synevik.library.utils.extensions.dpToPx

internal class ChatToolsBottomSheetCallback(
    private val fragment: HcChatFragment,
    private val toolsBinding: LayoutHcChatToolsBinding,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the hidden state acts, by passing the child fragment manager to clearBackStack;
        // other states change nothing.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            val fragmentManager = fragment.childFragmentManager
            fragmentManager.clearBackStack()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // negative offsets are ignored
        if (slideOffset < 0) return

        // BottomSheetBehavior reports 0 when collapsed and 1 when expanded, so offset runs the
        // other way. At slideOffset 0.25 the divider is 4 dp × 0.75 = 3 dp tall, in px truncated
        // to an Int, with alpha 0.75; fully expanded, it is 0 high and transparent.
        val offset = 1 - slideOffset
        val topDivider = toolsBinding.topDivider
        val layoutParams = topDivider.layoutParams
        layoutParams.height = (bottomSheet.context.dpToPx(4f) * offset).toInt()
        topDivider.layoutParams = layoutParams
        topDivider.alpha = offset
    }
}
