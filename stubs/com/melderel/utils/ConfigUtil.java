// Stand-in for the checkout SDK's ConfigUtil: says what is missing from a Config, or null when it is complete.
package com.melderel.utils;

import com.melderel.checkout.helper.Config;

public final class ConfigUtil {
    public static final Companion Companion = new Companion();

    private ConfigUtil() {
    }

    public static final class Companion {
        private Companion() {
        }

        public String validateConfig(Config config) {
            if (EmptyUtil.isEmpty(config.publicKey)) return "Public key cannot be empty";
            if (EmptyUtil.isEmpty(config.productIdentity)) return "Product identity cannot be empty";
            if (EmptyUtil.isEmpty(config.productName)) return "Product name cannot be empty";
            if (config.amount <= 0) return "Amount must be greater than 0";
            if (config.listener == null) return "Listener cannot be null";
            return null;
        }
    }
}
