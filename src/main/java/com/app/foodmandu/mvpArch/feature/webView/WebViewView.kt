/*
 * View contract for the web page fragment, adding nothing to BaseView.
 */
package com.app.foodmandu.mvpArch.feature.webView

import com.app.foodmandu.feature.shared.base.BaseView

interface WebViewView : BaseView
