/*
 * Holds the loading indicator of a progress row in the chat list and keeps the theme controller on
 * the holder for callers to use.
 */
package com.synevik.library.ui.screens.chat.chat.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView

class ProgressHolder(view: View, val themeController: ThemeController) : RecyclerView.ViewHolder(view) {

    val loadingIndicator = view.findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator)

}
