// Stand-in for the checkout SDK's OnCheckOutListener: told whether the payment went through.
package com.melderel.checkout.helper;

import java.util.Map;

public interface OnCheckOutListener {
    void onSuccess(Map<String, Object> data);

    void onError(String action, Map<String, String> errorMap);
}
