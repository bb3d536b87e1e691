/*
 * Shows a Material bottom sheet drawn edge to edge and opened fully expanded. onCreate clears
 * fitsSystemWindows on the container and coordinator, makes the window background and status bar
 * transparent, and narrows the sheet to a dimension value when that value is positive. show() and
 * showExpanded() both call the base show() and then post work to the sheet view, so the behavior
 * is changed only after the sheet is attached; show() also stretches the sheet's height.
 */
package com.synevik.library.utils.bottom_dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synevik.library.R
import com.synevik.library.utils.extensions.dimenPx

open class BottomSheetDialogFixed(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    companion object {
        private const val ZERO = 0
    }

    // HACK
    final override fun show() {
        super.show()
        findViewById<View>(R.id.design_bottom_sheet)?.run {
            // Posting queues the change behind the work already on the view's message queue, so it
            // runs after super.show() has attached the sheet.
            post(
                Runnable {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // View.findViewById checks the view's own id first, so this is the same sheet
                    // view, typed as a FrameLayout for BottomSheetBehavior.from.
                    val bottomSheet: FrameLayout = findViewById(R.id.design_bottom_sheet)
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Hideable lets a downward swipe close the dialog.
                    behavior.isHideable = true
                }
            )
        }
    }

    /**
     * Показать с постоянной высотой
     * */
    fun showExpanded() {
        // Same as show() except that the sheet keeps its layout height.
        super.show()
        findViewById<View>(R.id.design_bottom_sheet)?.run {
            post(
                Runnable {
                    val bottomSheet: FrameLayout = findViewById(R.id.design_bottom_sheet)
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isHideable = true
                }
            )
        }
    }

    // HACK
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            findViewById<View>(R.id.container)?.setFitsSystemWindows(false) // top
            findViewById<View>(R.id.coordinator)?.setFitsSystemWindows(false) // bottom

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            statusBarColor = Color.TRANSPARENT
        }

        findViewById<View>(R.id.design_bottom_sheet)?.run {
            // Qualified with the dialog, because a bare context inside run would resolve to the
            // sheet view's context.
            val dialogWidth = this@BottomSheetDialogFixed.context.dimenPx(R.dimen.bottom_menu_content_fixed_width)

            layoutParams.also {
                // Zero or a negative value keeps the width from the layout.
                if (dialogWidth > ZERO) {
                    it.width = dialogWidth
                }
            }.also {
                // Reassigning layoutParams makes the view request a new layout with the changed
                // width.
                layoutParams = it
            }
        }
    }

}
