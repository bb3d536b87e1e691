/*
 * Shows a non-cancellable dialog listing recommended foods taken from the fragment arguments, lets
 * the user set a quantity on each, and then syncs that choice with the shopping cart. Quantities
 * flow from the row buttons through the adapter listener into the shared foods list, which the
 * update-basket handler splits into foods to add (quantity above zero) and foods to remove.
 * Additions are sent first; when that call completes, with success or error, removed foods that
 * match a cart product id are deleted remotely and locally, the dialog closes and a cart-changed
 * event is posted. Both buttons also report the recommendation as dismissed for the cart.
 */
package com.app.foodmandu.feature.cart.recommendationDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.http.RecommendationService;
import com.app.foodmandu.feature.http.ShoppingCartSyncService;
import com.app.foodmandu.model.CartItem;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.ProductRecommendation;
import com.app.foodmandu.model.listener.FinishListener;
import com.app.foodmandu.model.listener.OnRecommendedProductClickListener;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.routes.Routes;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class RecommendationsBasketDialogFragment extends DialogFragment {

    @BindView(R.id.txt_recommendation_title)
    TextView txtRecommendationTitle;
    @BindView(R.id.rcv_recommendation)
    RecyclerView rcvRecommendation;
    @BindView(R.id.txt_update_basket)
    TextView txtUpdateBasket;

    /**
     * Product ids already in the cart, read from the arguments; used only to map removed foods
     * back to cart items.
     */
    public final ArrayList cartProductIds = new ArrayList<Integer>();
    /**
     * Chooses the button label: update basket when true, add to basket otherwise.
     */
    public boolean isUpdate;

    /**
     * Shared with the adapter, whose callbacks change each food's quantity in place.
     */
    public final ArrayList foods = new ArrayList<Food>();
    public ProductRecommendation productRecommendation;
    public int shoppingCartId;
    public RecommendationService recommendationService;

    @OnClick(R.id.txt_not_interested)
    public void onNotInterestedClicked() {
        fetchRecommendations();
        // The dialog closes right after the request starts, without waiting for a reply.
        dismiss();
    }

    /**
     * Sends a dismissal request for shoppingCartId whenever there is at least one recommended
     * food; the listener passed overrides nothing, so the reply is not acted on.
     */
    public void fetchRecommendations() {
        if (foods != null && !foods.isEmpty()) {
            RequestParams params = new RequestParams();
            params.put("ShoppingCartId", shoppingCartId);
            recommendationService.markRecommendationAsDismissed(getContext(), params, new RecommendationService.RecommendationServiceListener() {
            });
        }
    }

    @OnClick(R.id.txt_update_basket)
    public void onUpdateBasketClicked() {
        fetchRecommendations();
        // Split by quantity: foods with quantities 2, 0 and 1 give two to add and one to remove.
        ArrayList<Food> addFoods = new ArrayList<>();
        ArrayList<Food> removedFoods = new ArrayList<>();
        for (Food food : (ArrayList<Food>) foods) {
            if (food.getQuantity() > 0) {
                addFoods.add(food);
            } else
                removedFoods.add(food);
        }
        // Runs after the add step, or directly when nothing is added: it collects the cart item
        // ids of removed foods whose food id is in cartProductIds, deletes them, and closes the
        // dialog. A removed food that was never in the cart matches no id and is left alone.
        FinishListener finishListener = new FinishListener() {
            @Override
            public void onFinish() {
                ArrayList<Integer> cartItemIds = new ArrayList<>();
                for (int i = 0; i < removedFoods.size(); i++) {
                    Food item = (Food) removedFoods.get(i);
                    for (int j = 0; j < cartProductIds.size(); j++) {
                        if (item.getFoodId() == (int) cartProductIds.get(j)) {
                            // Looks up the cart row by product id to get the shopping cart item id
                            // that deleteCartItems takes.
                            CartItem cartItem = CartItem.getCartByProductId((int) cartProductIds.get(j));
                            cartItemIds.add(cartItem.getShoppingCartItemId());
                        }
                    }
                }
                if (!cartItemIds.isEmpty())
                    ShoppingCartSyncService.deleteCartItems(getContext(), cartItemIds, new ShoppingCartSyncService.ShoppingCartSyncListener() {
                        @Override
                        public void onSyncComplete(int requestMethod) {
                            //delete local cart
                            for (int i = 0; i < cartItemIds.size(); i++) {
                                // Local rows are removed only after the server reports the
                                // deletion complete.
                                Food.deleteByItemId(cartItemIds.get(i));
                            }
                            Util.dismissProgress();
                            dismissDialog();
                            AppHelpers.postCartChanged(EventBus.getDefault());
                        }

                        @Override
                        public void onServiceUnavailable(String message) {
                            // This path hides the progress indicator and leaves the dialog as it is.
                            Util.dismissProgress();
                            Routes.showServiceUnavailable(getContext(), message);
                        }

                        // Unlike onServiceUnavailable, an error still closes the dialog and posts
                        // the cart change.
                        @Override
                        public void onSyncError(int requestMethod, String message) {
                            Util.dismissProgress();
                            Util.showToast(getContext(), message);
                            dismissDialog();
                            AppHelpers.postCartChanged(EventBus.getDefault());
                        }
                    });
                else {
                    // With nothing to delete, the same closing steps run without any request.
                    Util.dismissProgress();
                    dismissDialog();
                    AppHelpers.postCartChanged(EventBus.getDefault());
                }
            }
        };
        // This branch returns, so the login check below runs only when there are foods to add.
        if (addFoods.isEmpty()) {
            dismiss();
            finishListener.onFinish();
            return;
        }
        // Additions are sent only for a logged-in user; otherwise nothing more happens after the
        // dismissal request.
        if (Util.isLoggedIn()) {
            Util.showProgress(getActivity(), "");
            ShoppingCartSyncService.addCartItems(getActivity(), addFoods, new ShoppingCartSyncService.ShoppingCartSyncListener() {
                @Override
                public void onSyncComplete(int requestMethod) {
                    finishListener.onFinish();
                }

                @Override
                public void onServiceUnavailable(String message) {
                    Util.dismissProgress();
                    Routes.showServiceUnavailable(getContext(), message);
                }

                // A failed add still goes on to the removal step, so removals do not depend on the
                // add succeeding.
                @Override
                public void onSyncError(int requestMethod, String message) {
                    finishListener.onFinish();
                }
            });
        }
    }

    public void dismissDialog() {

        // Does nothing when there is no dialog or it is already hidden.
        if (getDialog() != null)
            if (getDialog().isShowing()) {
                dismiss();
            }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, "BASKET_DIALOG_FRAGMENT");
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // Width fills the screen and height wraps the content; done in onStart because the
            // dialog window exists by then.
            Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_recommendations_basket, container, false);
        ButterKnife.bind(this, v);
        // Created with the view; both button handlers call it through fetchRecommendations.
        recommendationService = new RecommendationService();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View api30View, @Nullable Bundle savedInstanceState) {
        // Each argument is optional; a missing cart id leaves 0 and a missing update flag leaves
        // false.
        if (getArguments() != null) {
            if (getArguments().containsKey("INTENT_FOOD_RECOMMENDATION")) {
                productRecommendation = (ProductRecommendation) getArguments().getSerializable("INTENT_FOOD_RECOMMENDATION");
                foods.addAll(productRecommendation.getFoodList());
            }
            if (getArguments().containsKey("INTENT_SHOPPING_CART_ID")) {
                shoppingCartId = getArguments().getInt("INTENT_SHOPPING_CART_ID");
            }
            if (getArguments().containsKey("INTENT_IS_UPDATE")) {
                isUpdate = getArguments().getBoolean("INTENT_IS_UPDATE");
            }
            if (getArguments().containsKey("INTENT_CART_PRODUCT_ID")) {
                cartProductIds.addAll(requireArguments().getIntegerArrayList("INTENT_CART_PRODUCT_ID"));
            }
        }
        // Both callbacks only store the new quantity on the food at that position; nothing is sent
        // until update basket is tapped.
        RecommendationBasketAdapter recommendationAdapter = new RecommendationBasketAdapter(foods, new OnRecommendedProductClickListener() {
            @Override
            public void onAddClicked(int position, int quantity) {
                Food food = (Food) foods.get(position);
                food.setQuantity(quantity);
            }

            @Override
            public void onMinusClicked(int position, int quantity) {
                Food food = (Food) foods.get(position);
                food.setQuantity(quantity);
            }
        });

        rcvRecommendation.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rcvRecommendation.setAdapter(recommendationAdapter);

        txtRecommendationTitle.setText(productRecommendation.getTitle());
        if (isUpdate)
            txtUpdateBasket.setText(R.string.update_basket);
        else
            txtUpdateBasket.setText(R.string.add_to_basket);
        // Back presses and outside taps cannot close the dialog, so it closes through its buttons'
        // handlers.
        setCancelable(false);
    }
}
