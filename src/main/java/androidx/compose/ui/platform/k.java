package androidx.compose.ui.platform;

/**
 * The app's string helper: a prefix followed by a value, "order/OrderDetailWithTipCancel/" and 42
 * giving "order/OrderDetailWithTipCancel/42".
 */
public final class k {

    private k() {
    }

    public static String a(String prefix, Object value) {
        return prefix + value;
    }
}
