package com.app.foodmandu.mvpArch.feature.webView.paymentView

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The IME Pay payment page. Payment pages are billing: no page is loaded and no payment is made; it answers at once
 * with an empty "intent_prn", the failure result of the payment web screens.
 */
class ImePaymentViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.putExtra("intent_prn", "")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
