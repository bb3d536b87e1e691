package com.app.foodmandu.util;

/**
 * The positive or negative answer of a confirm dialog.
 */
public interface DialogConfirmListener {
    void onPositiveButton();

    void onNegativeButton();
}
