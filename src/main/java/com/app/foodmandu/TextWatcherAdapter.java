/*
 * Switches the clear icon of a ClearableEditText on or off as its text changes.
 */
package com.app.foodmandu;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.foodmandu.util.ClearableEditText;

public class TextWatcherAdapter implements TextWatcher {

    /**
     * Icon visibility is driven only through this field; the view argument of the constructor is
     * never stored.
     */
    public final ClearableEditText editText;

    public TextWatcherAdapter(ClearableEditText view, ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // While the field lacks focus the icon is left unchanged; with focus it shows for any
        // non-empty text, so "a" shows it and "" hides it.
        if (editText.isFocused()) {
            editText.setClearIconVisible(!(text == null || text.length() == 0));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public interface TextWatcherListener {
    }
}
