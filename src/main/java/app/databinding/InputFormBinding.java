/*
 * Holds typed references to the views of an input form whose outermost view is a NestedScrollView,
 * so callers reach each child without a lookup. The constructor stores the given views as they
 * are, and getRoot hands back the scroll view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melderel.widget.TextInputLayout;

/**
 * textInput is the com.melderel.widget TextInputLayout, not the Material one, so its API follows that library.
 */
public final class InputFormBinding implements ViewBinding {
    public final NestedScrollView root;
    /**
     * Typed as a plain View, so header-specific calls need a cast.
     */
    public final View includedHeader;
    public final EditText input;
    public final FrameLayout frameStart;
    public final FrameLayout frameEnd;
    public final ImageView icon;
    public final TextInputLayout textInput;
    public final AppCompatTextView labelText;
    public final AppCompatTextView hintText;

    /**
     * Stores each argument as passed, with no null checks; a missing view only shows up when its
     * field is used.
     */
    public InputFormBinding(
            NestedScrollView rootView,
            View header,
            EditText input,
            FrameLayout frameStart,
            FrameLayout frameEnd,
            ImageView icon,
            TextInputLayout textInput,
            AppCompatTextView labelText,
            AppCompatTextView hintText
    ) {
        this.root = rootView;
        this.includedHeader = header;
        this.input = input;
        this.frameStart = frameStart;
        this.frameEnd = frameEnd;
        this.icon = icon;
        this.textInput = textInput;
        this.labelText = labelText;
        this.hintText = hintText;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
