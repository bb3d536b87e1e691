package com.app.foodmandu.model.listener;

/**
 * The yes or no answer of a dialog.
 */
public interface OnYesNoDialogClickListener {
    void onYesClicked();

    void onNoClicked();
}
