/*
 * Hosts a payment page in a WebView and reports its outcome to the activity that launched it.
 * onCreate reads the request URL, return URL and prn from the launching intent, configures the
 * WebView, loads the request URL and installs the client from webViewClient. That client compares
 * each navigated URL, minus its query, with the stored return URL and finishes through
 * setResultAndFinish when the "success" parameter is "true" or "false". The back key walks WebView
 * history before falling back to default handling.
 */
package com.app.foodmandu.mvpArch.feature.webView.paymentView

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import com.app.foodmandu.GodFatherActivity
import com.app.foodmandu.databinding.ActivityPaymentBinding
import com.app.foodmandu.util.extensions.clearWindowInsets

class PaymentViewActivity : GodFatherActivity() {
    private lateinit var binding: ActivityPaymentBinding

    private var returnUrl: String? =null
    private var requestUrl: String? ="";
    private var requestPrn: String? ="";
    /**
     * Puts the prn on the launching intent and returns it with RESULT_OK, so the caller tells
     * success from failure only by the extra: the request prn on success, "" on failure. If
     * anything throws, it tries once more with "".
     */
    private fun setResultAndFinish(prn:String?){
        try {
            intent.putExtra("intent_prn", prn)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        catch (e:Exception){
            e.printStackTrace()
            intent.putExtra("intent_prn", "")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =ActivityPaymentBinding.inflate(this.layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        binding.root.clearWindowInsets()
        requestUrl = intent.getStringExtra("intent_request_url");
        // Only the text before the first "?" is kept, so "pay/done?id=1" is stored as "pay/done"
        // and later matches ignore the query.
        returnUrl = intent.getStringExtra("INTENT_RETURN_URL")?.split("?")?.get(0);
        requestPrn = intent.getStringExtra("intent_request_prn");
        val webSettings = binding.webView.settings
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.isVerticalScrollBarEnabled = false
        webSettings.displayZoomControls = false
        webSettings.setSupportZoom(false)
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        // A null request URL loads the empty string.
        binding.webView.loadUrl(requestUrl?:"")
        binding.webView.settings?.allowContentAccess = true
        binding.webView.settings?.allowFileAccess = true
        binding.webView.settings?.databaseEnabled = true
        binding.webView.settings?.domStorageEnabled = true

        binding.webView.webViewClient = webViewClient
    }

    /**
     * Each read builds a new client; onCreate reads it once.
     */
    private val webViewClient: WebViewClient
        get() {
            return object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?):
                        Boolean {
                    val uri: Uri? = request?.getUrl()
                    if (uri != null) {
                        // For "pay/done?success=true" the stripped URL "pay/done" matches, so the
                        // activity finishes with requestPrn; "success=false" finishes with "". Any
                        // other or missing value leaves the page open. Returning false lets the
                        // WebView load the URL itself.
                        if(uri.toString().split("?")[0]==returnUrl){
                            if(uri.getQueryParameter("success")=="true") {
                                uri.toString()
                                setResultAndFinish(requestPrn)
                            }
                            else if(uri.getQueryParameter("success")=="false"){
                                uri.toString()
                                setResultAndFinish("");
                            }
                            return false
                        }
                    }
                    if (uri != null) {
                        uri.toString()
                    }
                    return false
                }


            }
        }


    /**
     * Back steps through the page history first and only reaches the default handling when there
     * is none.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
