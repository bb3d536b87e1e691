// Stand-in for the checkout SDK's PaymentPreference: one payment instrument offered as a tab.
package com.melderel.checkout.helper;

public class PaymentPreference {
    public final String value;

    public PaymentPreference(String value) {
        this.value = value;
    }
}
