// Stand-in for the checkout SDK's bank list helper: a click on a bank row goes to its listener.
package com.melderel.checkout.banking.helper;

public class BankingHelper {
    public final Listener listener;

    public BankingHelper(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onBankClick(BankClick click);
    }

    public static class BankItem {
    }

    public static class BankClick {
        public final BankItem item;

        public BankClick(BankItem item) {
            this.item = item;
        }
    }
}
