/*
 * Records the id of the most recently checked radio button in a one-element array that the caller
 * shares with other code, and hides the error text as soon as any option is chosen.
 */
package com.app.foodmandu.util;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final TextView textView;
    /**
     * Only index 0 is used. The array works as a mutable holder, so code that keeps the same array
     * can read the latest checked id after this callback has run.
     */
    public final int[] selected;

    public RadioCheckListener(TextView textView, int[] selected) {
        this.textView = textView;
        this.selected = selected;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.textView.setVisibility(View.GONE);
        this.selected[0] = checkedId;
    }
}
