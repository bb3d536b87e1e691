/*
 * Handles results of parsing a clicked article link: external URLs open through the context,
 * loading start and end toggle the spinner, and a finished article lookup reports its code to the
 * host as an article error.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.extensions.openUrl

internal class HcKbArticleUrlWrapperListener(private val fragment: HcKbArticleFragment) : HcUrlWrapper.Listener {

    /**
     * Returns false for every URL.
     */
    override fun shouldOverrideUrl(url: String): Boolean = false

    override fun onOpenUrl(url: String) {
        fragment.context?.openUrl(url)
    }

    override fun onLoading() {
        fragment.binding.articleView.setIsLoading(true)
    }

    override fun onArticleOpened(strUrl: String, code: Int, originalUrl: String, redirectUrl: String?) {
        fragment.listener?.onArticleError(code)
    }

    override fun onDone() {
        fragment.binding.articleView.setIsLoading(false)
    }
}
