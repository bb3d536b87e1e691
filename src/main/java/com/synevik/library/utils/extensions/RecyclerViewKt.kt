package com.synevik.library.utils.extensions

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.utils.views.divider.InsetItemDecoration

/** Adds dividers between the listener's marked items, inset by the given margins. */
fun setupDividers(
    recyclerView: RecyclerView,
    leadingInset: Int,
    trailingInset: Int,
    @ColorInt color: Int,
    listener: InsetItemDecoration.Listener,
) {
    recyclerView.addItemDecoration(InsetItemDecoration(leadingInset, trailingInset, color, listener))
}
