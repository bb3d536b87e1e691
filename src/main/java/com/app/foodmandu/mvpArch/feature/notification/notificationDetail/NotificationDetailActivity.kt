/*
 * Shows one notification: the launching intent's title goes into the toolbar and its HTML content
 * into a WebView, with url as the base URL. onCreate must inflate the binding before initListeners
 * and setData run, because both reach their views only through it. The back icon just finishes the
 * activity.
 */
package com.app.foodmandu.mvpArch.feature.notification.notificationDetail

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import com.app.foodmandu.databinding.ActivityNotificationDetailBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.util.extensions.applyEdgeToEdgeInsets
import com.app.foodmandu.util.extensions.setSafeClickListener

class NotificationDetailActivity :
    BaseMvpActivity<NotificationDetailView, NotificationDetailPresenter>(), NotificationDetailView {
    private var url: String? = null
    private var content: String? = null
    private var title: String? = null

    override fun createPresenter(): NotificationDetailPresenter {
        return NotificationDetailPresenter()
    }

    private var binding: ActivityNotificationDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ActivityNotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding?.root?.applyEdgeToEdgeInsets()
        // A missing extra stays null, so setData then shows no title and loads an empty string as
        // content.
        content = intent.getStringExtra("content")
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        initListeners()
        setData()
    }

    private fun initListeners() {
        binding?.toolbar?.ivBack?.setSafeClickListener {
            finish()
        }
    }

    private fun setData() {
        binding?.toolbar?.tvTitle?.text = title
        // Relative links and resources inside content resolve against url, and a null url falls
        // back to about:blank as the base.
        binding?.webView?.loadDataWithBaseURL(
            url, content ?: "", "text/html", "UTF-8", null
        )
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, address: String) {

            }
        }
    }

}
