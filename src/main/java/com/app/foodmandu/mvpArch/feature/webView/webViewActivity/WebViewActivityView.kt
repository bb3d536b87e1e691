package com.app.foodmandu.mvpArch.feature.webView.webViewActivity

import com.app.foodmandu.feature.shared.base.BaseView

/**
 * The web page screen; its fragment loads the page, and the activity asks the presenter for nothing.
 */
interface WebViewActivityView : BaseView
