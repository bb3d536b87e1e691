/*
 * Performs deferred work on a RestaurantMenuFragment, selected by kind. Kind 0 builds the grid and
 * linear layout managers and fills the visible menu from a page-limited slice of menuItems. It
 * also installs a span lookup when a subCategory row is present, registers a global layout
 * listener and applies the current layoutMode. Every other kind scrolls to pendingPosition, marks
 * that row selected in the adapter and resets pendingPosition to -1, so the position must be set
 * before the runnable runs.
 */
package app.restaurant.menu;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.foodmandu.databinding.RestaurantDetailFragmentBinding;
import com.app.foodmandu.model.FoodMenu;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuFragment;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuSpanSizeLookup;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuLayoutListener;
import com.app.foodmandu.mvpArch.feature.shared.adapter.RestaurantMenuAdapter;

import java.util.ArrayList;

public final class RestaurantMenuLayoutRunnable implements Runnable {
    public final int kind;
    public final RestaurantMenuFragment fragment;

    public RestaurantMenuLayoutRunnable(RestaurantMenuFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final RestaurantMenuFragment restaurantMenuFragment = this.fragment;
                restaurantMenuFragment.getContext();
                // Two spans per row unless a span lookup is installed below.
                restaurantMenuFragment.gridLayoutManager = new GridLayoutManager(restaurantMenuFragment.getContext(), 2);
                // A fresh list each run, so items from an earlier run are dropped.
                restaurantMenuFragment.visibleMenuItems = new ArrayList();
                // Show at most pageSize * pageCount items, or all of them when there are fewer.
                if (restaurantMenuFragment.menuItems.isEmpty() || restaurantMenuFragment.menuItems.size() < restaurantMenuFragment.pageSize * restaurantMenuFragment.pageCount) {
                    if (!restaurantMenuFragment.menuItems.isEmpty()) {
                        restaurantMenuFragment.visibleMenuItems.addAll(restaurantMenuFragment.menuItems);
                    }
                } else {
                    // For example, pageSize 10 and pageCount 2 give a cap of 20: with 35 items the
                    // first 20 are copied, with 12 all 12 are copied, and with none the list stays
                    // empty.
                    restaurantMenuFragment.visibleMenuItems.addAll(restaurantMenuFragment.menuItems.subList(0, restaurantMenuFragment.pageSize * restaurantMenuFragment.pageCount));
                }
                int size = restaurantMenuFragment.visibleMenuItems.size();
                // Checks only the visible items and stops at the first subCategory row.
                // hasSubCategory is only ever set to true here, so a true left by an earlier run
                // stays.
                for (int i = 0; i < size; i++) {
                    String type = ((FoodMenu) restaurantMenuFragment.visibleMenuItems.get(i)).getFood().getType();
                    if (type != null && type.equals("subCategory")) {
                        restaurantMenuFragment.hasSubCategory = true;
                        break;
                    }
                }
                // Without the lookup, the default gives every item one span of the two.
                if (restaurantMenuFragment.hasSubCategory && restaurantMenuFragment.gridLayoutManager != null) {
                    restaurantMenuFragment.gridLayoutManager.setSpanSizeLookup(new RestaurantMenuSpanSizeLookup(restaurantMenuFragment));
                }
                restaurantMenuFragment.getContext();
                // Orientation 1 is vertical, not reversed.
                restaurantMenuFragment.linearLayoutManager = new LinearLayoutManager(restaurantMenuFragment.getContext(), 1, false);
                RestaurantDetailFragmentBinding restaurantDetailFragmentBinding = restaurantMenuFragment.binding;
                // With no binding, no layout listener is added, but applyLayout below still runs.
                if (restaurantDetailFragmentBinding != null) {
                    ViewTreeObserver viewTreeObserver = restaurantDetailFragmentBinding.recyclerView.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.addOnGlobalLayoutListener(new RestaurantMenuLayoutListener(restaurantMenuFragment));
                    }
                }
                // Both managers are created before this call.
                restaurantMenuFragment.applyLayout(restaurantMenuFragment.layoutMode);
                break;
            case 1:
                RestaurantMenuFragment restaurantMenuFragment2 = this.fragment;
                // The scroll happens before the adapter's selection changes, and both use the same
                // pendingPosition.
                restaurantMenuFragment2.scrollToPosition(restaurantMenuFragment2.pendingPosition);
                RestaurantMenuAdapter restaurantMenuAdapter = restaurantMenuFragment2.menuAdapter;
                if (restaurantMenuAdapter != null) {
                    restaurantMenuAdapter.selectedPosition = restaurantMenuFragment2.pendingPosition;
                    // Only the newly selected row is rebound.
                    restaurantMenuAdapter.notifyItemChanged(restaurantMenuFragment2.pendingPosition);
                }
                // -1 marks that no scroll is pending.
                restaurantMenuFragment2.pendingPosition = -1;
                break;
            default:
                RestaurantMenuFragment restaurantMenuFragment3 = this.fragment;
                int position = restaurantMenuFragment3.pendingPosition;
                String.valueOf(position);
                // Same steps as kind 1, reading the position once into a local first.
                restaurantMenuFragment3.scrollToPosition(position);
                RestaurantMenuAdapter restaurantMenuAdapter2 = restaurantMenuFragment3.menuAdapter;
                if (restaurantMenuAdapter2 != null) {
                    restaurantMenuAdapter2.selectedPosition = restaurantMenuFragment3.pendingPosition;
                    restaurantMenuAdapter2.notifyItemChanged(restaurantMenuFragment3.pendingPosition);
                }
                restaurantMenuFragment3.pendingPosition = -1;
                break;
        }
    }
}
