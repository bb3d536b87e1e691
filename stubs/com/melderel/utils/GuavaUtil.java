// Stand-in for the checkout SDK's GuavaUtil: checkNotNull.
package com.melderel.utils;

public final class GuavaUtil {
    private GuavaUtil() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
