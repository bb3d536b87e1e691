package com.synevik.library.utils.views.debug

import android.view.View
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem

/** Hands a picked debug entry to the debug view's listener and closes the menu. */
internal class DebugMenuListener(private val debugView: DebugView) : BottomMenuController.Listener() {

    override fun onItemClicked(model: BottomMenuDataItem) {
        debugView.listener?.onDebugItemSelected(model.extras?.getString("type"))
        debugView.visibility = View.GONE
    }
}
