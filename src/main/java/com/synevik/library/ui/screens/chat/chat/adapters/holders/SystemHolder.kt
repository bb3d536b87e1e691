/*
 * Holds the text view of a system row, looked up by the dateView id, and keeps the theme
 * controller and messages listener on the holder for callers to use.
 */
package com.synevik.library.ui.screens.chat.chat.adapters.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesListener
import com.synevik.library.utils.theme_controller.ThemeController

internal class SystemHolder(view: View, val themeController: ThemeController, val listener: MessagesListener) :
    RecyclerView.ViewHolder(view) {

    val textView = view.findViewById<TextView>(R.id.dateView)

    companion object {
        const val defaultCode = 0
    }

}
