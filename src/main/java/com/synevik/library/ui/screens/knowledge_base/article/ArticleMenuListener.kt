/*
 * Copies or shares the link of the article shown in HcKbArticleFragment when the matching
 * bottom-menu action is picked, reading the article from the fragment's view model at click time.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.shareContent
import com.synevik.library.utils.extensions.showToast

internal class ArticleMenuListener(private val fragment: HcKbArticleFragment) : BottomMenuController.Listener() {

    override fun onActionClick(menuType: Int, action: BottomMenuDataItem.Action) {
        // With no loaded article or no URL, no action runs.
        val articleUrl = fragment.viewModel.articleData?.articleUrl ?: return
        when (action) {
            BottomMenuDataItem.Action.COPY_ARTICLE_LINK -> {
                val ctx = fragment.context ?: return
                // If the service is not a ClipboardManager, the safe cast gives null, so nothing
                // is copied and no toast appears.
                val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = ClipData.newPlainText("HCMessageText", articleUrl)
                clipboard?.apply {
                    setPrimaryClip(clip)
                    fragment.context?.showToast(string = R.string.hc_copied_to_clipboard)
                }
            }
            // The title may be null when the article data is gone.
            BottomMenuDataItem.Action.SHARE ->
                fragment.context?.shareContent(
                    sharedText = articleUrl,
                    title = fragment.viewModel.articleData?.title,
                )
            else -> {}
        }
    }
}
