/*
 * Swaps which of two views in a SuggestionFragment's binding is shown, run as a Runnable. Mode 0
 * hides the primary view and shows the secondary one, and any other mode does the reverse. The
 * binding is read and null-checked again before each step, so a fragment without a binding is left
 * as it is.
 */
package app.search.suggestion;

import android.view.View;

import com.app.foodmandu.databinding.LayoutVendoritemBinding;
import com.app.foodmandu.mvpArch.feature.universalSearch.suggestion.SuggestionFragment;

public final class SuggestionVisibilityTask implements Runnable {

    public final SuggestionFragment fragment;
    public final int mode;

    public SuggestionVisibilityTask(SuggestionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LayoutVendoritemBinding binding1 = fragment.binding;
                if (binding1 != null) {
                    View view1 = binding1.primaryView;
                    // Only a VISIBLE view is hidden; an INVISIBLE primary view stays INVISIBLE
                    // rather than becoming GONE.
                    boolean condition = view1 != null && binding1.primaryView != null && view1.getVisibility() == View.VISIBLE;
                    if (condition) {
                        LayoutVendoritemBinding b1 = fragment.binding;
                        if (b1 != null) {
                            View view = b1.primaryView;
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Runs whether or not the primary view was hidden above.
                LayoutVendoritemBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    View view2 = binding2.secondaryView;
                    if (view2 != null) {
                        view2.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // Mode 1 and any unknown mode swap the other way.
            case 1:
            default:
                LayoutVendoritemBinding binding3 = fragment.binding;
                if (binding3 != null) {
                    View view3 = binding3.secondaryView;
                    // The rule is the same as in mode 0: only a VISIBLE secondary view is set to
                    // GONE.
                    boolean condition = view3 != null && binding3.secondaryView != null && view3.getVisibility() == View.VISIBLE;
                    if (condition) {
                        LayoutVendoritemBinding b1 = fragment.binding;
                        if (b1 != null) {
                            View view = b1.secondaryView;
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                LayoutVendoritemBinding binding4 = fragment.binding;
                if (binding4 != null) {
                    View view4 = binding4.primaryView;
                    if (view4 != null) {
                        view4.setVisibility(View.VISIBLE);
                    }
                }
        }
    }
}
