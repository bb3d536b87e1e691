/*
 * Runnable that acts on the HomeFragment's binding. Kind 0 smooth-scrolls the home RecyclerView
 * back to its first item.
 */
package app.home.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.databinding.HomeFragmentBinding;
import com.app.foodmandu.feature.bottomNav.home.HomeFragment;
import com.app.foodmandu.util.extensions.ViewExtensionKt;

/**
 * Kind 0 acts on the home list. Every other kind hides the loading layout.
 */
public final class HomeUpdater implements Runnable {

    public final HomeFragment fragment;
    public final int kind;


    public HomeUpdater(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        HomeFragmentBinding binding;
        switch (kind) {
            case 0:
                binding = this.fragment.binding;
                if (binding != null) {
                    RecyclerView homeRecyclerView = binding.homeRecyclerView;
                    if (homeRecyclerView != null) {
                        // A missing binding or list turns the scroll into a no-op.
                        homeRecyclerView.smoothScrollToPosition(0);
                    }
                }
                break;
            default:
                binding = fragment.binding;
                // With no binding, hide is still called and receives null rather than being
                // skipped.
                ViewExtensionKt.hide((binding != null) ? binding.loadingLayout : null);
                break;


        }
    }
}
