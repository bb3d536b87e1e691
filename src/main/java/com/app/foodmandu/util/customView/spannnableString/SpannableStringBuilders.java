/*
 * Shortens a RegularTextView to a set number of lines and adds a clickable Read More or Read Less
 * toggle. applyExpandableText keeps the full text in the view's tag and waits for the next layout
 * pass. There the listener counts lines, builds the shortened or full string with the toggle,
 * parses it as HTML and makes the toggle clickable. Each click restores the tag text and calls
 * applyExpandableText again in the opposite mode.
 */
package com.app.foodmandu.util.customView.spannnableString;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.app.foodmandu.util.customView.customFontView.regular.RegularTextView;

public class SpannableStringBuilders {

    public static void applyExpandableText (RegularTextView textView,  int maxLines, String toggleTextString, boolean expanded) {

        if (textView==null){
            return;
        }

        // The tag is written only once, so later calls made after truncation still restore the
        // full original text.
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        SpannableStringBuilders.MyOnGlobalLayoutListener myOnGlobalLayoutListener = new SpannableStringBuilders.MyOnGlobalLayoutListener(textView, maxLines, toggleTextString, expanded);
        vto.addOnGlobalLayoutListener(myOnGlobalLayoutListener);
    }

    private static class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


        private final boolean expanded;
        private final int maxLines;
        private final RegularTextView textView;
        private final String toggleText;

        public MyOnGlobalLayoutListener(RegularTextView view, int maxlines, String toggleText, final boolean viewMore) {
            this.textView = view;
            this.maxLines = maxlines;
            this.toggleText = toggleText;
            this.expanded = viewMore;
        }

        @Override
        public void onGlobalLayout() {
            String text;

            // The listener removes itself first, so each call runs the layout step once. With no
            // layout yet the call just ends and is not retried.
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            if (textView.getLayout() == null) {
                return;
            }

            // Example: with maxLines 3, a third line ending at offset 120 and the toggle Read More
            // (9 chars), characters 0 to 111 are kept. An ellipsis, three non-breaking spaces and
            // the toggle are then appended.
            if (maxLines > 0 && textView.getLineCount() >= maxLines) {
                int lineEndIndex = textView.getLayout().getLineEnd(maxLines - 1);
                text = textView.getText().subSequence(0, lineEndIndex - toggleText.length() + 1) + "...&#160; &#160; &#160;" + toggleText;
            } else if(textView.getLineCount() <= maxLines) {
                int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
                text = textView.getText().subSequence(0, lineEndIndex) + " ";
            } else {
                int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
                text = textView.getText().subSequence(0, lineEndIndex) + " " + toggleText;
            }
            textView.setText(text);
            // LinkMovementMethod lets taps on the text reach the clickable span added below.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // Parsing as HTML turns the &#160; entities into non-breaking spaces; the plain string
            // gives the toggle's offset.
            Spanned spanned = Html.fromHtml(textView.getText().toString());

            String textToCheck;

            textToCheck = spanned.toString();

            SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);

            if (textToCheck.contains(this.toggleText)) {
                // Clicking the toggle text restores the full text and switches between "Read More" and "Read Less"
                MySpannable span = new MySpannable() {
                    @Override
                    public void onClick(View view) {
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        // The expanded flag flips on each click. True leads to the full text with
                        // Read Less; false leads back to three lines with Read More.
                        if (expanded) {
                            applyExpandableText(textView, -1, "Read Less", false);
                        } else {
                            applyExpandableText(textView, 3, "Read More", true);
                        }
                    }
                };
                // The span covers only the first occurrence of the toggle text in the parsed
                // string.
                ssb.setSpan(span, textToCheck.indexOf(this.toggleText), textToCheck.indexOf(this.toggleText) + this.toggleText.length(), 0);

            }
            this.textView.setText(ssb, TextView.BufferType.SPANNABLE);

        }

    }

}
