package app.payment.melderel;

/** Takes the checkout screen's reports that MelderelCheckoutDelegate forwards. */
public interface MelderelCheckoutHandler {
    void setStatus(int status);

    void cancel();

    void confirm();

    void showError(String str);
}
