/*
 * Runnable for the checkout fragment: action 0 starts the order checkout, and any other action
 * returns the deliver-to, delivery-date and delivery-time lists to their first item. The checkout
 * branch gathers order type, user detail, totals, cart id, payment checkout data and restaurant id
 * from the fragment into a CheckoutOrderAction. It pairs that action with a listener that ends the
 * progress dialog. The scroll branch reaches each list through the fragment's view binding and
 * skips any list that is missing.
 */
package app.cart.callbacks;


import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;

import com.app.foodmandu.databinding.CartCheckoutFragmentBinding;
import com.app.foodmandu.databinding.LayoutSingleOrderBinding;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment;
import com.app.foodmandu.model.listener.CheckoutFinishListener;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.util.Util;

import java.util.List;

/**
 * action and fragment are fixed at construction, so each instance always does the same job.
 */
public final class CartCheckoutRunnable implements Runnable {
    public final int action;
    public final CartCheckoutFragment fragment;

    public CartCheckoutRunnable(CartCheckoutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 0 starts the eSewa checkout, any other action scrolls the lists back to the top
        switch (action) {
            case 0:
                CartCheckoutFragment them = this.fragment;

                // The progress dialog is shown before the presenter check, and dismissed again
                // when the presenter or its view is missing and no order action runs.
                them.showProgressDialog();
                CartCheckoutPresenter partners = (CartCheckoutPresenter) them.getPresenter();
                if (partners != null) {
                    // cartId must be a decimal integer string, because Integer.valueOf parses it
                    // here. A null id is passed as the empty string, which Integer.valueOf rejects
                    // with NumberFormatException.
                    List totalsList = them.totalsList;
                    // The two null arguments are passed as they are. The restaurant id is null
                    // when no restaurant is set.
                    CheckoutOrderAction user = new CheckoutOrderAction(
                            them.orderType,
                            them.cartUserDetail, null,
                            totalsList,
                            Integer.valueOf(them.cartId == null ? "" : them.cartId),
                            null,
                            them.esewaCheckoutData,
                            them.restaurant == null ? null : them.restaurant.getRestaurantId(),
                            them.requireContext(),
                            partners, new CheckoutFinishListener() {
                                @Override
                                public void onFinish() {
                                    // Both listener callbacks dismiss the dialog opened before the
                                    // action, which balances the showProgressDialog call.
                                    them.dismissProgressDialog();
                                }

                                // The backend could not verify the eSewa payment.
                                @Override
                                public void onEsewaCheckoutError(String message) {
                                    them.dismissProgressDialog();
                                    // requireContext throws IllegalStateException if the fragment
                                    // is detached by the time the error arrives.
                                    Util.showErrorDialog(them.requireContext(), them.getString(R.string.error_payment));
                                }
                            }
                    );
                    if (partners.getView() != null) user.run(partners.getView());
                    else them.dismissProgressDialog();
                } else {
                    them.dismissProgressDialog();
                }
                break;
            default:
                CartCheckoutFragment them1 = this.fragment;
                // Each one-element array just holds one looked-up view. A null binding leaves the
                // slot null, and that list is not scrolled.
                RecyclerView[] currentView = new RecyclerView[1];

                LayoutSingleOrderBinding layoutSingleOrderBinding;
                if (them1.binding == null) {
                    currentView[0] = null;
                } else {
                    CartCheckoutFragmentBinding cartCheckoutFragmentBinding = them1.binding;
                    if (cartCheckoutFragmentBinding != null) {
                        currentView[0] = cartCheckoutFragmentBinding.rvDeliverTo;
                    } else {
                        currentView[0] = null;
                    }
                }

                RecyclerView recyclerView = currentView[0];
                if (recyclerView != null) {
                    // smoothScrollToPosition animates toward the first item instead of jumping
                    // straight to it.
                    recyclerView.smoothScrollToPosition(0);
                }

                LayoutSingleOrderBinding[] orderBinding = new LayoutSingleOrderBinding[1];
                if (them1.binding == null) {
                    orderBinding[0] = null;
                } else {
                    CartCheckoutFragmentBinding fragmentBinding = them1.binding;
                    if (fragmentBinding != null) {
                        // The date and time lists sit in the nested single-order layout, so
                        // reaching them also needs that inner binding.
                        layoutSingleOrderBinding = fragmentBinding.layoutSingleOrder;
                    } else {
                        layoutSingleOrderBinding = null;
                    }
                    orderBinding[0] = layoutSingleOrderBinding;
                }

                RecyclerView firstRecyclerView;
                LayoutSingleOrderBinding it = orderBinding[0];
                if (it != null) {
                    firstRecyclerView = it.rvDeliveryDate;
                } else {
                    firstRecyclerView = null;
                }
                if (firstRecyclerView != null) {
                    firstRecyclerView.smoothScrollToPosition(0);
                }

                LayoutSingleOrderBinding[] cartCheckoutFragmentBinding1 = new LayoutSingleOrderBinding[1];
                if (them1.binding == null) {
                    cartCheckoutFragmentBinding1[0] = null;
                } else {

                    CartCheckoutFragmentBinding cartCheckoutFragmentBinding = them1.binding;
                    if (cartCheckoutFragmentBinding != null) {
                        layoutSingleOrderBinding = cartCheckoutFragmentBinding.layoutSingleOrder;
                    } else {
                        layoutSingleOrderBinding = null;
                    }
                    cartCheckoutFragmentBinding1[0] = layoutSingleOrderBinding;
                }

                LayoutSingleOrderBinding itforward = cartCheckoutFragmentBinding1[0];

                // The time list is scrolled last, after the deliver-to and date lists.
                RecyclerView secondRecyclerView =
                        itforward != null
                                ? itforward.rvDeliveryTime
                                : null;
                if (secondRecyclerView != null) {
                    secondRecyclerView.smoothScrollToPosition(0);
                }
        }
    }
}
