package com.app.foodmandu.model.listener;

/**
 * A dialog's buttons: the confirming one (onClick) and, where the dialog has one, the cancelling
 * one (onCancelClick).
 */
public interface DialogButtonListener {
    void onClick();

    default void onCancelClick() {
    }
}
