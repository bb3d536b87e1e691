package app.payment.melderel;

import com.melderel.checkout.helper.Config;

/** What the checkout screen reports: status, cancel, confirm, errors, and the config check. */
public interface MelderelCheckoutListener {
    void setStatus(int status);

    void cancel();

    void confirm();

    void showError(String str);

    String validate(Config config);
}
