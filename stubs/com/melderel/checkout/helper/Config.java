// Stand-in for the checkout SDK's Config: the merchant key, product, amount and listener of one checkout.
package com.melderel.checkout.helper;

import java.util.HashMap;
import java.util.Map;

public class Config {
    public final String publicKey;
    public final String productIdentity;
    public final String productName;
    public final long amount;
    public final OnCheckOutListener listener;
    public final Map<String, Object> additionalData;
    public final String productUrl;

    private Config(Builder builder) {
        publicKey = builder.publicKey;
        productIdentity = builder.productIdentity;
        productName = builder.productName;
        amount = builder.amount;
        listener = builder.listener;
        additionalData = builder.additionalData;
        productUrl = builder.productUrl;
    }

    public static class Builder {
        private final String publicKey;
        private final String productIdentity;
        private final String productName;
        private final long amount;
        private final OnCheckOutListener listener;
        private Map<String, Object> additionalData = new HashMap<>();
        private String productUrl;

        public Builder(String publicKey, String productIdentity, String productName, long amount,
                       OnCheckOutListener listener) {
            this.publicKey = publicKey;
            this.productIdentity = productIdentity;
            this.productName = productName;
            this.amount = amount;
            this.listener = listener;
        }

        public Builder additionalData(Map<String, Object> additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        public Builder productUrl(String productUrl) {
            this.productUrl = productUrl;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
