/*
 * Shows the given message as a long toast on the supplied activity.
 */
package com.app.foodmandu.Log;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows messages as long toasts.
 */
public class Logger {

    public static void showToast(FragmentActivity context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
