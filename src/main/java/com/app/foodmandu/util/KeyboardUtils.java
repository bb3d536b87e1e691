package com.app.foodmandu.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard of an activity, now or whenever a view outside the text fields is touched.
 */
public class KeyboardUtils {

    private final Activity activity;

    public KeyboardUtils(Activity activity) {
        this.activity = activity;
    }

    /** Hides the keyboard from the focused view, or from the given view when nothing has focus. */
    public void hideKeyboard(View view) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        View target = focused != null ? focused : view;
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Makes a touch on the view, or on any of its children that is not a text field, hide the keyboard. */
    @SuppressLint("ClickableViewAccessibility")
    public void setupUI(View view) {
        if (view == null) {
            return;
        }
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(v);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i));
            }
        }
    }
}
