package com.app.foodmandu.model.listener;

/**
 * The positive or negative button of a confirm dialog; T is the dialog's payload type.
 */
public interface OnDialogClickListener<T> {
    void onPosClicked();

    default void onNegClicked() {
    }
}
