/*
 * Shows one cart line in a dialog where the user can change its quantity and comment, toggle the
 * favourite, delete the line or save it. onCreate reads the optional "foodMenu", "food" and
 * "Restaurant" arguments, onCreateView inflates and binds the layout, and onViewCreated fills the
 * views from food. Saving snapshots the old comment and quantity, writes the edits into food and
 * sends it to ShoppingCartSyncService with this fragment as listener, and onSyncError rolls the
 * snapshot back. The favourite toggle changes food and the icon before its request, and
 * onFavouriteUpdated undoes it on failure.
 */
package com.app.foodmandu.feature.migratedModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.Log.Logger;
import com.app.foodmandu.R;
import com.app.foodmandu.feature.base.BaseDialogFragment;
import com.app.foodmandu.feature.http.FavouriteHttpService;
import com.app.foodmandu.feature.http.ShoppingCartSyncService;
import com.app.foodmandu.model.CartItem;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.FoodMenu;
import com.app.foodmandu.model.listener.CartSaveListener;
import com.app.foodmandu.mvpArch.feature.login.LoginActivity;
import com.app.foodmandu.util.StrikeThroughText;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.constants.StateConstants;
import com.app.foodmandu.util.routes.Routes;
import com.bumptech.glide.Glide;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CartEditDialogFragmentNew extends BaseDialogFragment implements FavouriteHttpService.FavouriteUnFavouriteListener, ShoppingCartSyncService.ShoppingCartSyncListener, CartSaveListener {

    /**
     * The line being edited. onViewCreated replaces it with foodMenu's food when a menu argument
     * exists, and the save and favourite actions change it in place.
     */
    public Food food;
    public FoodMenu foodMenu;
    @BindView(R.id.cartEditClose)
    ImageView cart_edit_close;
    @BindView(R.id.et_comment)
    EditText commentEditText;
    @BindView(R.id.quantity_text_view)
    TextView quantityTextView;
    @BindView(R.id.img_fav)
    ImageView imgFav;
    @BindView(R.id.foodName)
    TextView foodNameTextView;
    @BindView(R.id.foodDescription)
    TextView foodDescriptionTextView;
    @BindView(R.id.totalPrice)
    TextView totalPriceTextView;
    @BindView(R.id.oldPriceEdit)
    TextView oldPriceEdit;
    @BindView(R.id.whole)
    LinearLayout mWhole;
    @BindView(R.id.imgFood)
    ImageView imgFood;
    @BindView(R.id.lytItemAddWarning)
    LinearLayout lytItemAddWarning;
    @BindView(R.id.txv_item_add_warning)
    TextView txvItemAddWarning;
    @BindView(R.id.txv_product_category_tree)
    TextView txvProductCategoryTree;
    @BindView(R.id.lyt_delivery_schedule)
    RelativeLayout lytDeliverySchedule;
    @BindView(R.id.img_delivery_schedule)
    ImageView imgDeliverySchedule;
    @BindView(R.id.txv_delivery_schedule)
    TextView txvDeliverySchedule;
    @BindView(R.id.txv_delivery_schedule_desc)
    TextView txvDeliveryScheduleDesc;
    /**
     * Sent with the delete and favourite requests; stays null when the "Restaurant" argument is
     * missing.
     */
    public String restaurantName;
    /**
     * Set by either close control; onSyncComplete then skips its success toast.
     */
    public Boolean cancelled = false;
    /**
     * Saved by updateToCartClick just before it overwrites food, and put back by onSyncError.
     */
    public String previousComment = "";
    public float previousQuantity = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The food inside a foodMenu argument wins over a separate "food" argument.
        if (foodMenu != null) this.food = foodMenu.getFood();
        // The form starts from the cart line as stored: its quantity, comment and favourite state.
        foodNameTextView.setText(Html.fromHtml(food.getName()));
        // The description is hidden when it is null, blank, or the literal text "null" in any
        // letter case.
        if (food.getDescription() == null || food.getDescription().trim().isEmpty() || food.getDescription().equalsIgnoreCase("null")) {
            foodDescriptionTextView.setVisibility(View.GONE);
        } else {
            foodDescriptionTextView.setText(Html.fromHtml(food.getDescription()));
        }
        // Shows at least 1 and drops any fraction: a stored 2.7 shows as 2, and a stored 0 shows
        // as 1.
        quantityTextView.setText(String.valueOf(Math.max(1, (int) food.getQuantity())));
        if (food.getComment() != null) commentEditText.setText(food.getComment());
        // Two decimals follow the R.string.Rs prefix, e.g. a price of 250 shows as that prefix
        // plus "250.00".
        totalPriceTextView.setText(getString(R.string.Rs) + String.format("%.2f", food.getPrice()));
        // The old price appears, at half opacity and struck through, only when it is non-zero.
        if (food.getOldprice() != 0.0d) {
            oldPriceEdit.setAlpha(0.5f);
            oldPriceEdit.setText(getString(R.string.Rs) + String.format("%.2f", food.getOldprice()));
            StrikeThroughText.strikeThrough(oldPriceEdit);
        } else {
            oldPriceEdit.setVisibility(View.GONE);
        }
        if (food.getCategoryTree() == null || food.getCategoryTree().isEmpty()) {
            txvProductCategoryTree.setVisibility(View.GONE);
        } else {
            txvProductCategoryTree.setText(food.getCategoryTree());
        }
        imgFav.setImageResource(food.isFavourite() ? R.drawable.ic_fav_checked : R.drawable.ic_fav);
        // Hidden for guests; imgFavClicked also does nothing while logged out.
        if (!Util.isLoggedIn()) imgFav.setVisibility(View.GONE);
        if (food.getFoodImage() == null || food.getFoodImage().isEmpty()) {
            imgFood.setVisibility(View.GONE);
        } else {
            Glide.with(imgFood.getContext()).load(food.getFoodImage()).placeholder(R.drawable.default_low_quality).into(imgFood);
        }
        // Both panels stay hidden; nothing in this class fills their bound views.
        lytItemAddWarning.setVisibility(View.GONE);
        lytDeliverySchedule.setVisibility(View.GONE);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is optional, and a missing key leaves the matching field unchanged.
        if (getArguments() != null) {
            if (getArguments().containsKey("foodMenu"))
                foodMenu = (FoodMenu) getArguments().getSerializable("foodMenu");
            if (getArguments().containsKey("food"))
                food = (Food) getArguments().getSerializable("food");
            restaurantName = getArguments().getString("Restaurant");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added to the dialog; requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.cart_edit_layout_new, container);
        // Fills the @BindView fields and attaches the @OnClick handlers through
        // CartEditDialogFragmentNew_ViewBinding.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.cancelEdit)
    public void cancelClick(LinearLayout view) {
        // Edits in the quantity and comment views are dropped, because only updateToCartClick
        // copies them into food.
        cancelled = true;
        if (getDialog() != null)
            getDialog().dismiss();
    }

    @OnClick(R.id.cartEditClose)
    public void cancelEdit(ImageView view) {
        // Same effect as cancelClick, reached from the close icon instead of the cancel layout.
        cancelled = true;
        if (getDialog() != null)
            getDialog().dismiss();
    }

    @Override
    public void cartSaved() {
        // Dismisses only while the dialog is still on screen.
        if (getDialog() != null && getDialog().isShowing()) getDialog().dismiss();
    }

    @OnClick(R.id.deleteCart)
    public void deleteCartClick(ImageView view) {

        // The stored cart entry is looked up by food id; when there is none, the method returns
        // without sending a request.
        CartItem cartItem = CartItem.getCartByProductId(food.getFoodId());
        if (food == null || cartItem == null) return;
        // The request carries the cart entry's own item id, not the food id.
        ShoppingCartSyncService.deleteCartItem(restaurantName, cartItem.getShoppingCartItemId(), new ShoppingCartSyncService.ShoppingCartSyncListener() {
            @Override
            public void onSyncComplete(int status) {
                // The local Food row is deleted only for status 300. Any other completed status
                // still toasts, dismisses and posts.
                if (status == 300) {
                    Food.deleteByItemId(food.getFoodId());
                }
                Util.dismissProgress();
                if ((getActivity()) != null) {
                    Util.showToast(getActivity(), food.getName() + getString(R.string.cart_item_removed));
                }

                if (getDialog() != null) {
                    getDialog().dismiss();
                }

                // Posted on completion and on error alike. A service-unavailable reply posts
                // nothing and leaves the dialog open.
                AppHelpers.postCartChanged(EventBus.getDefault());
            }

            @Override
            public void onSyncError(int status, String message) {
                Util.dismissProgress();
                if ((getActivity()) != null) {
                    Util.showToast(getActivity(), getString(R.string.cart_item_remove_failure) + food.getName());
                }
                if (getDialog() != null) getDialog().dismiss();
                AppHelpers.postCartChanged(EventBus.getDefault());
            }

            @Override
            public void onServiceUnavailable(String msg) {
                Routes.showServiceUnavailable(getContext(), msg);
            }
        });
    }

    @OnClick(R.id.updateToCart)
    public void updateToCartClick(LinearLayout view) {
        // The snapshot is taken before the edits are written, so onSyncError can restore it.
        previousComment = food.getComment();
        previousQuantity = food.getQuantity();

        food.setComment(commentEditText.getText().toString());
        // The displayed text is parsed back to a float, e.g. "3" becomes 3.0.
        food.setQuantity(Float.valueOf(quantityTextView.getText().toString()));

        if (Util.isLoggedIn()) {
            Util.showProgress(getActivity(), "");
            // The result arrives in onSyncComplete or onSyncError below.
            ShoppingCartSyncService.addCartItem(getActivity(), food, this);
        } else {
            // A guest is sent to LoginActivity and the host activity is closed. On this path food
            // keeps the edited values.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            requireActivity().finish();
        }
    }

    @OnClick(R.id.img_fav)
    public void imgFavClicked(ImageView view) {
        // Nothing happens when the user is logged out or offline; requireNonNull throws if the
        // fragment has no activity.
        if (Util.isLoggedIn()) {
            if (Util.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Util.showProgress(activity, "");
                }
                // The icon and flag flip before the request returns, and the toast shows at once.
                // onFavouriteUpdated reverts both on failure.
                if (food.isFavourite()) {
                    imgFav.setImageResource(R.drawable.ic_fav);
                    food.setFavourite(false);
                    FavouriteHttpService.updateFavourite(false, food, restaurantName, this);
                    Util.showFavouriteToast(getActivity(), food.getName(), false);
                } else {
                    imgFav.setImageResource(R.drawable.ic_fav_checked);
                    food.setFavourite(true);
                    FavouriteHttpService.updateFavourite(true, food, restaurantName, this);
                    Util.showFavouriteToast(getActivity(), food.getName(), true);
                }
            }
        }
    }

    @OnClick(R.id.plus_img_view)
    public void plusClick(ImageView view) {
        // The count is read back from the view text, and there is no upper limit.
        int quantity = Integer.parseInt(quantityTextView.getText().toString());
        quantity++;
        quantityTextView.setText(String.valueOf(quantity));
    }

    @OnClick(R.id.minus_img_view)
    public void minusClick(ImageView view) {
        int quantity = Integer.parseInt(quantityTextView.getText().toString());
        // Stops at 1: from 2, one click gives 1, and further clicks leave it at 1.
        if (quantity != 1) {
            quantity--;
            quantityTextView.setText(String.valueOf(quantity));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shared flag on every pause, including the one that comes with dismissal.
        StateConstants.isDialogOpen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on each resume, not only the first.
        trackScreen("Food Item Update");
    }

    @Override
    public void onFavouriteUpdated(boolean status) {
        // The analytics event is sent only on success. Its label is the favourite state read at
        // callback time. On failure the flip made in imgFavClicked is undone.
        if (status) {
            // Both static fields are set before trackEvent is called. The label is "true" after a
            // favourite and "false" after an unfavourite.
            partner.exceptional.com.playmoduleapi.analytics.commonMethods.Constant.eventAction = food.getFoodId();
            partner.exceptional.com.playmoduleapi.analytics.commonMethods.Constant.eventLabel = String.valueOf(food.isFavourite());
            trackEvent("Favourites Selection");
        } else {
            // For example, a failed unfavourite sets the flag back to true and redraws the checked
            // icon.
            this.food.setFavourite(!this.food.isFavourite());
            imgFav.setImageResource(food.isFavourite() ? R.drawable.ic_fav_checked : R.drawable.ic_fav);
        }
    }

    @Override
    public void onSyncComplete(int id) {
        Util.dismissProgress();
        // The success toast is skipped once the user has closed the dialog, but the dismiss and
        // the cart-changed event still happen.
        if ((getActivity()) != null && !cancelled) {
            Util.showToast(getActivity(), food.getName() + getString(R.string.cart_added));
        }

        if (getDialog() != null) {
            getDialog().dismiss();
        }

        AppHelpers.postCartChanged(EventBus.getDefault());
    }

    @Override
    public void onSyncError(int status, String message) {
        Util.dismissProgress();
        // Restores the values saved by updateToCartClick; the dialog is not dismissed here.
        food.setComment(previousComment);
        food.setQuantity(previousQuantity);
        if (!Util.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            requireActivity().finish();
        }
        // The server message is shown whether or not the login screen was opened.
        Logger.showToast(getActivity(), message);
    }

    @Override
    public void onServiceUnavailable(String msg) {
        Routes.showServiceUnavailable(getContext(), msg);
    }
}
