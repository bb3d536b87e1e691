/*
 * Fragment that loads one page into a WebView. onCreateView inflates the binding. onViewCreated
 * turns on JavaScript and DOM storage, attaches a client that shows the progress bar while a page
 * loads, and loads the address that pageUrl picks from menuType. menuType and url are read only in
 * onViewCreated, so they must be set before it runs. onDestroyView destroys the WebView and clears
 * the binding.
 */
package com.app.foodmandu.mvpArch.feature.webView

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.app.foodmandu.databinding.FragmentWebviewBinding
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.show

/**
 * Shows a web page: [url] for the URL menu types, otherwise the server's page of [menuType]
 * (FAQs, about us, delivery charge, terms, disclaimer, privacy policy).
 */
class WebViewFragment : MasterFragmentNew<WebViewView, WebViewPresenter>(), WebViewView {
    var binding: FragmentWebviewBinding? = null
    var menuType: MenuType? = null
    var url: String = ""
    var customTitle: String = ""

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentWebviewBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is already gone, the whole page setup is skipped.
        val webView = binding?.webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // show and hide are called on a nullable receiver, so a cleared binding does not
                // throw here.
                binding?.progressBar.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding?.progressBar.hide()
            }
        }
        webView.loadUrl(pageUrl())
    }

    private fun pageUrl(): String = when (menuType) {
        // A null menuType is handled like the URL types and loads url as given.
        MenuType.URL, MenuType.URL_CUS_TITLE, null -> url
        // Each other type adds a fixed path to PAGES, for example FAQS gives PAGES + "faqs".
        MenuType.ABOUTUS -> PAGES + "about-us"
        MenuType.DELIVERYCHARGE -> PAGES + "delivery-charge"
        MenuType.FAQS -> PAGES + "faqs"
        MenuType.TERMSANDCONDITION -> PAGES + "terms-and-conditions"
        MenuType.DISCLAIMER -> PAGES + "disclaimer"
        MenuType.PRIVACYPOLICY -> PAGES + "privacy-policy"
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the binding is cleared, because after that it can no
        // longer be reached.
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val PAGES = "https://service.example/pages/"
    }
}
