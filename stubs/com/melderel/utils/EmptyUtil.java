// Stand-in for the checkout SDK's EmptyUtil: null and empty checks.
package com.melderel.utils;

public final class EmptyUtil {
    private EmptyUtil() {
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
