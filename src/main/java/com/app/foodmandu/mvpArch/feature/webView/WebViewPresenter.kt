/*
 * Presenter for WebViewView that adds nothing to BasePresenter.
 */
package com.app.foodmandu.mvpArch.feature.webView

import com.app.foodmandu.feature.shared.base.BasePresenter

class WebViewPresenter : BasePresenter<WebViewView>()
