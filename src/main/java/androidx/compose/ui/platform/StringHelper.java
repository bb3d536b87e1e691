package androidx.compose.ui.platform;

/**
 * The app's string helper: a prefix followed by a value, "order/OrderDetailWithTipCancel/" and 42
 * giving "order/OrderDetailWithTipCancel/42".
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
