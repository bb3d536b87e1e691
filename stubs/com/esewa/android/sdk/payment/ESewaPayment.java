// Stand-in for the eSewa SDK's ESewaPayment: the amount, product and callback URL of one payment.
package com.esewa.android.sdk.payment;

import java.io.Serializable;

public class ESewaPayment implements Serializable {
    private final String mAmount;
    private final String mProductName;
    private final String mProductId;
    private final String mCallbackUrl;

    public ESewaPayment(String amount, String productName, String productId, String callbackUrl) {
        mAmount = amount;
        mProductName = productName;
        mProductId = productId;
        mCallbackUrl = callbackUrl;
    }
}
