// Stand-in for the checkout SDK's MerchantUtil: the tab (title) shown for a payment instrument.
package com.melderel.utils;

import java.util.HashMap;
import java.util.Map;

public final class MerchantUtil {
    private MerchantUtil() {
    }

    public static Map<String, Object> getTab(String paymentInstrument) {
        Map<String, Object> tab = new HashMap<>();
        tab.put("title", paymentInstrument);
        return tab;
    }
}
