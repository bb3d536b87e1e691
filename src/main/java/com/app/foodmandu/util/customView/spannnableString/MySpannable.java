package com.app.foodmandu.util.customView.spannnableString;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span for the "Read More"/"Read Less" toggle; callers give the click. The toggle keeps
 * the text colour and is drawn without an underline.
 */
public abstract class MySpannable extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
