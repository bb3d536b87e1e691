/*
 * Kotlin Function1 callback for the checkout fragment, where the int action picks which branch
 * runs on the single argument. Each branch casts p1 to the type it expects, works on the shared
 * fragment's fields (rider tip, restaurant, payment list and selection) and returns Unit.INSTANCE
 * as a Kotlin lambda would. Branch 1 looks up a cart item and hands its ids to the presenter as a
 * RequestTask. The other branches call into the fragment directly. Actions 2 and 5 open the same
 * rider-tip sheet, and any action outside 0–4 runs the branch 5 body.
 */
package app.cart.callbacks;

import android.view.View;

import com.app.foodmandu.model.CartItem;
import com.app.foodmandu.model.Restaurant;
import com.app.foodmandu.model.checkout.PaymentObj;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.mvpArch.feature.cart.riderTipBottomSheet.RiderTipBottomSheetFragment;
import com.app.foodmandu.util.KeyboardUtils;
import com.app.foodmandu.util.Util;

import app.rx.menu.RequestTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * action is fixed at construction, so one instance always runs the same branch. p1's runtime type
 * must match that branch's cast, or invoke throws ClassCastException.
 */
public final class CartCheckoutCallback implements Function1 {
    public final int action;
    public final CartCheckoutFragment fragment;

    public CartCheckoutCallback(CartCheckoutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (action) {
            case 0:
                // p1 must be a String holding the tip text.
                String it = (String) p1;

                CartCheckoutFragment parentFragment = this.fragment;
                parentFragment.applyRiderTipText(it);
                // The keyboard is hidden only after the tip text is applied. A new View built on
                // the fragment's context is passed, not a view already on screen.
                new KeyboardUtils(parentFragment.requireActivity()).hideKeyboard(new View(parentFragment.getContext()));

                return Unit.INSTANCE;
            case 1:
                // p1 is a cart product id. A null id skips the lookup, so no request is sent.
                Integer cartId = (Integer) p1;
                CartCheckoutFragment parentFragment1 = this.fragment;
                CartItem cartItem;
                // The loader is shown before any check, so it is also shown when the user is
                // logged out or no cart item matches.
                parentFragment1.showLoader();
                if (Util.isLoggedIn()) {
                    if (cartId != null) {
                        cartItem = CartItem.getCartByProductId(cartId);
                    } else {
                        cartItem = null;
                    }
                    // A request is made only when a cart item is found. Its shopping-cart item id,
                    // cart id and product id all come from that item.
                    boolean test = cartItem == null;
                    if (!test) {
                        CartCheckoutPresenter cartCheckoutPresenter = (CartCheckoutPresenter) parentFragment1.getPresenter();
                        Integer shoppingCartItemId = cartItem.getShoppingCartItemId();
                        Integer vendorId = null;
                        // vendorId stays null when there is no restaurant or restaurant id.
                        // Otherwise the id must be a decimal string, for example "42" gives 42, or
                        // parseInt throws NumberFormatException.
                        Restaurant restaurant = parentFragment1.restaurant;
                        if (restaurant != null) {
                            String restaurantId = restaurant.getRestaurantId();
                            if (restaurantId != null) {
                                vendorId = Integer.parseInt(restaurantId);
                            }
                        }
                        Integer shoppingCartId = cartItem.getShoppingCartId();
                        Integer productId1 = cartItem.getProductId();
                        // The task runs only while the presenter still has a view attached. The
                        // trailing 6 is passed on unchanged.
                        if (cartCheckoutPresenter.getView() != null) new RequestTask(
                                        cartCheckoutPresenter,
                                        shoppingCartItemId,
                                        vendorId,
                                        shoppingCartId,
                                        productId1, 6
                                ).run(cartCheckoutPresenter.getView());
                    }
                }
                return Unit.INSTANCE;

            case 2:
                // The sheet opens with the fragment as its host and the fragment's current
                // riderTipAmount. The String argument is not read here.
                String input = (String) p1;
                CartCheckoutFragment parentFragment2 = this.fragment;
                RiderTipBottomSheetFragment riderTipBottomSheet =
                        new RiderTipBottomSheetFragment(
                                parentFragment2,
                                parentFragment2.riderTipAmount
                        );
                // requireFragmentManager throws IllegalStateException if the fragment is not
                // attached.
                riderTipBottomSheet.show(parentFragment2.requireFragmentManager(), "RiderTipBottomSheet");
                return Unit.INSTANCE;
            case 3:
                PaymentObj paymentObj = (PaymentObj) p1;
                // p1 must be a PaymentObj, and the whole selection is handed to the fragment.
                this.fragment.selectPaymentMethod(paymentObj);
                return Unit.INSTANCE;

            case 4:
                Integer index = (Integer) p1;
                CartCheckoutFragment parentFragment4 = this.fragment;
                // Unboxing a null index throws NullPointerException before any fragment field
                // changes.
                int value = index;
                parentFragment4.selectedPaymentIndex = value;
                // The index must lie within paymentList, or get throws IndexOutOfBoundsException.
                // A null entry gives payment id 0. The payment id is stored in selectedPaymentId
                // and sent with the current rider tip.
                PaymentObj obj = (PaymentObj) parentFragment4.paymentList.get(value);
                int paynentId = obj != null ? obj.getPaymentid() : 0;
                parentFragment4.selectedPaymentId = paynentId;
                parentFragment4.fetchCheckoutData(paynentId, parentFragment4.riderTip);
                return Unit.INSTANCE;

            default:
            // Any action other than 0–4 lands here and opens the same rider-tip sheet as action 2.
            case 5:
                String string = (String) p1;
                CartCheckoutFragment parentFragment5 = this.fragment;

                RiderTipBottomSheetFragment riderTipBottomSheet1 =
                        new RiderTipBottomSheetFragment(
                                parentFragment5,
                                parentFragment5.riderTipAmount
                        );
                riderTipBottomSheet1.show(parentFragment5.requireFragmentManager(), "RiderTipBottomSheet");
                return Unit.INSTANCE;
        }
    }
}
