/*
 * Runnable that smooth-scrolls one of the checkout fragment's delivery lists to a stored position.
 * Action 0 targets the date list and any other action the time list; both sit inside the nested
 * single-order binding. Each branch walks the fragment binding to its list, takes the list's
 * layout manager and goes on only when that manager is a LinearLayoutManager. It then builds a
 * LinearSmoothScroller on the fragment's context, targets the stored position and hands the
 * scroller to startSmoothScroll. If the binding, nested layout, list or a suitable layout manager
 * is missing, run does nothing.
 */
package app.cart.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.databinding.CartCheckoutFragmentBinding;
import com.app.foodmandu.databinding.LayoutSingleOrderBinding;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment;

/**
 * position and action are set once in the constructor, which takes position before action.
 */
public final class CartCheckoutScrollRunnable implements Runnable {
    public final int action;
    public final CartCheckoutFragment fragment;
    /**
     * Adapter position to scroll to: 3, for example, scrolls until the fourth item is in view.
     */
    public final int position;

    public CartCheckoutScrollRunnable(CartCheckoutFragment fragment, int position, int action) {
        this.action = action;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {

        // 0 smooth-scrolls the date list, any other action the time list
        switch (action) {
            case 0:
                LinearLayoutManager recyclerViewLayoutManager =
                        null;
                RecyclerView.LayoutManager layoutManager =
                        null;

                RecyclerView[] recyclerViews = new RecyclerView[1];
                LayoutSingleOrderBinding[] orderBinding = new LayoutSingleOrderBinding[1];
                // A null binding or nested layout leaves the list slot null, which ends the branch
                // without scrolling.
                if (fragment.binding == null) orderBinding[0] = null;
                else {
                    CartCheckoutFragmentBinding cartCheckoutFragmentBinding = fragment.binding;
                    if (cartCheckoutFragmentBinding != null)
                        orderBinding[0] = cartCheckoutFragmentBinding.layoutSingleOrder;
                    else orderBinding[0] = null;
                }

                LayoutSingleOrderBinding layoutSingleOrderBinding = orderBinding[0];
                if (layoutSingleOrderBinding != null)
                    recyclerViews[0] = layoutSingleOrderBinding.rvDeliveryDate;
                else recyclerViews[0] = null;
                if (recyclerViews[0] != null) {
                    layoutManager = recyclerViews[0].getLayoutManager();
                }
                // instanceof is false for null and for managers not derived from
                // LinearLayoutManager, so such lists are not scrolled. Subclasses such as
                // GridLayoutManager pass the test.
                if (layoutManager instanceof LinearLayoutManager) {
                    recyclerViewLayoutManager = (LinearLayoutManager) layoutManager;
                } else {
                    recyclerViewLayoutManager = null;
                }
                if (recyclerViewLayoutManager != null) {
                    int position1 = this.position;
                    CartCheckoutFragment cartCheckoutFragment1 = fragment;
                    // Each run builds a new scroller for the date list. The target position is set
                    // before startSmoothScroll hands it to the layout manager.
                    RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(cartCheckoutFragment1.requireContext());
                    int target = position1;
                    linearSmoothScroller.setTargetPosition(target);
                    recyclerViewLayoutManager.startSmoothScroll(linearSmoothScroller);
                }
                break;
            default:
                CartCheckoutFragment fragment2 = this.fragment;
                LinearLayoutManager recyclerViewLayoutManager2 = null;
                RecyclerView.LayoutManager layoutManager2 = null;

                RecyclerView[] recyclerViews1 = new RecyclerView[1];
                LayoutSingleOrderBinding[] orderBinding1 = new LayoutSingleOrderBinding[1];
                // The same binding walk is done for the time list, and any missing step leaves
                // recyclerViews1[0] null.
                if (fragment2.binding == null) {
                    orderBinding1[0] = null;
                } else {
                    CartCheckoutFragmentBinding cartCheckoutFragmentBinding = fragment2.binding;
                    if (cartCheckoutFragmentBinding != null)
                        orderBinding1[0] = cartCheckoutFragmentBinding.layoutSingleOrder;
                    else recyclerViews1[0] = null;
                }
                LayoutSingleOrderBinding layoutSingleOrderBinding1 = orderBinding1[0];
                if (layoutSingleOrderBinding1 != null)
                    recyclerViews1[0] = layoutSingleOrderBinding1.rvDeliveryTime;
                else recyclerViews1[0] = null;

                if (recyclerViews1[0] != null) {
                    layoutManager2 = recyclerViews1[0].getLayoutManager();
                }
                // Without a LinearLayoutManager, recyclerViewLayoutManager2 keeps its null initial
                // value and no scroll starts.
                if (layoutManager2 instanceof LinearLayoutManager) {
                    recyclerViewLayoutManager2 = (LinearLayoutManager) layoutManager2;
                }
                if (recyclerViewLayoutManager2 != null) {
                    int position2 = this.position;
                    CartCheckoutFragment cartCheckoutFragment2 = fragment2;

                    // The time list gets its own scroller, built fresh on each run with the same
                    // target rules.
                    RecyclerView.SmoothScroller linearSmoothScroller1 = new LinearSmoothScroller(cartCheckoutFragment2.requireContext());
                    // requireContext above throws IllegalStateException once the fragment is
                    // detached, so this must run while the fragment is attached.
                    linearSmoothScroller1.setTargetPosition(position2);
                    recyclerViewLayoutManager2.startSmoothScroll(linearSmoothScroller1);
                }
        }
    }
}
