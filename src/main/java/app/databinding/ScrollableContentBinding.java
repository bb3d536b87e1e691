/*
 * Holds typed references to a scrolling screen's views: an action button, a container, three
 * stacked sections, an inner scroller, a list and a title. Values come only from the constructor,
 * and getRoot returns the outer NestedScrollView.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ScrollableContentBinding implements ViewBinding {
    public final NestedScrollView root;
    public final MaterialButton actionButton;
    public final FrameLayout container;
    public final LinearLayout topSection;
    public final LinearLayout middleSection;
    public final LinearLayout bottomSection;
    /**
     * A second NestedScrollView, distinct from root; it is filled from the constructor's
     * verticalScroller argument, not from rootView.
     */
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleText;

    /**
     * Assigns every argument straight to its field; none are checked, and each reference is final
     * once set.
     */
    public ScrollableContentBinding(
            NestedScrollView rootView,
            MaterialButton actionButton,
            FrameLayout container,
            LinearLayout topSection,
            LinearLayout middleSection,
            LinearLayout bottomSection,
            NestedScrollView verticalScroller,
            RecyclerView recyclerView,
            AppCompatTextView titleText
                               ) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.topSection = topSection;
        this.middleSection = middleSection;
        this.bottomSection = bottomSection;
        this.scrollView = verticalScroller;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    /**
     * Narrowed to NestedScrollView so callers can use the root without casting.
     */
    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
