// Stand-in for the eSewa SDK's ESewaConfiguration: the merchant's client id, secret key and environment.
package com.esewa.android.sdk.payment;

import java.io.Serializable;

public class ESewaConfiguration implements Serializable {
    private String mClientId;
    private String mSecretKey;
    private String mEnvironment;

    public ESewaConfiguration clientId(String clientId) {
        mClientId = clientId;
        return this;
    }

    public ESewaConfiguration secretKey(String secretKey) {
        mSecretKey = secretKey;
        return this;
    }

    public ESewaConfiguration environment(String environment) {
        mEnvironment = environment;
        return this;
    }
}
