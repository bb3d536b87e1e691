/*
 * Shows one menu item in a dialog where the user picks a quantity, adds a comment, toggles the
 * item as a favourite and adds it to the cart. onCreate reads the menu entry and restaurant from
 * the arguments. onViewCreated fills the views from the item and builds a CartSaveHelper that
 * reports back to this fragment. Adding to the cart takes two steps: addToCartClick first sends
 * the item through ShoppingCartSyncService, and only onSyncComplete hands the quantity and comment
 * to the CartSaveHelper, whose cartSaved callback closes the dialog. A favourite tap flips the
 * icon and the flag at once, and onFavouriteUpdated then confirms or reverts that change.
 */
package com.app.foodmandu.feature.migratedModule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.Log.Logger;
import com.app.foodmandu.R;
import com.app.foodmandu.feature.base.BaseDialogFragment;
import com.app.foodmandu.feature.cart.util.CartSaveHelper;
import com.app.foodmandu.feature.http.FavouriteHttpService;
import com.app.foodmandu.feature.http.ShoppingCartSyncService;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.FoodMenu;
import com.app.foodmandu.model.Restaurant;
import com.app.foodmandu.model.appInfo.DeliverySchedule;
import com.app.foodmandu.model.event.FavouriteEvent;
import com.app.foodmandu.model.listener.CartSaveListener;
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager;
import com.app.foodmandu.mvpArch.feature.login.LoginActivity;
import com.app.foodmandu.util.ImageLoadUtils;
import com.app.foodmandu.util.KeyboardUtils;
import com.app.foodmandu.util.StrikeThroughText;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.constants.StateConstants;
import com.app.foodmandu.util.routes.Routes;
import com.bumptech.glide.Glide;

import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog fragment to add items to cart
 */
public class CartDialogFragmentNew extends BaseDialogFragment implements CartSaveListener, FavouriteHttpService.FavouriteUnFavouriteListener, ShoppingCartSyncService.ShoppingCartSyncListener {
    
    @BindView(R.id.comment)
    EditText commentEditText;
    
    @BindView(R.id.quantity)
    TextView quantityTextView;
    
    @BindView(R.id.img_fav)
    ImageView imgFav;
    
    @BindView(R.id.food_name)
    TextView foodNameTextView;
    
    @BindView(R.id.food_desc)
    TextView foodDescriptionTextView;
    
    @BindView(R.id.price)
    TextView totalPriceTextView;
    
    @BindView(R.id.old_price)
    TextView oldPriceTextView;
    
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    
    @BindView(R.id.whole)
    LinearLayout mWhole;
    
    @BindView(R.id.img_food)
    ImageView imgFood;
    
    @BindView(R.id.cart_edit_close)
    ImageView cartEditClose;
    
    @BindView(R.id.lyt_item_add_warning)
    LinearLayout lytItemAddWarning;
    
    @BindView(R.id.txtItemAddWarning)
    TextView edtItemAddWarning;
    
    @BindView(R.id.txvProductCategoryTree)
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
     * Taken from foodMenu in onViewCreated. The click handlers then write quantity, comment,
     * restaurant id and the favourite flag into this same object before it is sent to the
     * services.
     */
    public Food food;
    /**
     * Read from the "param1" argument and left null when there are no arguments. onViewCreated
     * calls foodMenu.getFood() without a check, so the dialog must be created with arguments.
     */
    public FoodMenu foodMenu;
    public Restaurant restaurant;
    /**
     * Built fresh in every onViewCreated with this fragment as its listener. onSyncComplete uses
     * it, so the view must have been created before any sync result arrives.
     */
    public CartSaveHelper cartSaveHelper;
    public final DeliveryScheduleDbManager deliveryScheduleDbManager = new DeliveryScheduleDbManager();
    
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            foodMenu = (FoodMenu) getArguments()
                    .getSerializable("param1");
            restaurant = (Restaurant) getArguments()
                    .getSerializable("param2");
        }
    }
    
    
    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
                                   ViewGroup viewGroup, Bundle bundle) {
        // The window feature is requested here, before the layout is inflated and set, because an
        // Android window rejects feature requests once its content exists.
        Objects.requireNonNull(getDialog().getWindow())
                .requestFeature(1);
        final View view = layoutInflater.inflate(R.layout.cart_edit_box, viewGroup);
        // Runs CartDialogFragmentNew_ViewBinding, which fills every @BindView field and wires the
        // @OnClick handlers. Nothing below may touch those fields before this call.
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        StateConstants.isActive = false;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        trackScreen("Food Item Add");
    }
    
    @Override
    public final void onServiceUnavailable(String str) {
        Routes.showServiceUnavailable(getContext(), str);
    }
    
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        final Food menuFood = foodMenu.getFood();
        this.food = menuFood;
        // The helper gets the food and restaurant now. Setting the listener lets it call cartSaved
        // on this fragment after it stores the item.
        this.cartSaveHelper = new CartSaveHelper(menuFood, this.restaurant);
        this.cartSaveHelper.listener = this;
        
        this.foodNameTextView.setText(Html.fromHtml(this.food.getName()));
        // The warning row is hidden when there is no restaurant, when the warning is null or
        // empty, or when it holds the literal text "null".
        if (this.restaurant == null || this.restaurant.getItemAddWarning() == null || this.restaurant.getItemAddWarning()
                .equals("null") || this.restaurant.getItemAddWarning()
                .isEmpty()) {
            this.lytItemAddWarning.setVisibility(View.GONE);
        }
        else {
            this.lytItemAddWarning.setVisibility(View.VISIBLE);
            this.edtItemAddWarning.setText(this.restaurant.getItemAddWarning());
        }
        // The description is hidden when it is blank after trimming or equals "null" in any letter
        // case. Otherwise it is rendered as HTML.
        if (this.food.getDescription()
                .trim()
                .length() <= 0 || this.food.getDescription()
                .equalsIgnoreCase("null")) {
            this.foodDescriptionTextView.setVisibility(View.GONE);
        }
        else {
            this.foodDescriptionTextView.setVisibility(View.VISIBLE);
            this.foodDescriptionTextView.setText(Html.fromHtml(this.food.getDescription()));
        }
        // The quantity lives only as text in this view. plusClicked, minusClicked, addToCartClick
        // and onSyncComplete all parse it back, so it must always hold a whole number.
        this.quantityTextView.setText("1");
        // Shows the item price to two decimals after the currency string. For example, a price of
        // 250.5 shows as the Rs resource followed by "250.50".
        this.totalPriceTextView.setText(getString(R.string.Rs) + String.format("%.2f", this.food.getPrice()));
        if (food.getCategoryTree() == null || food.getCategoryTree()
                .isEmpty()) {
            this.txvProductCategoryTree.setVisibility(View.GONE);
        }
        else {
            this.txvProductCategoryTree.setVisibility(View.VISIBLE);
            this.txvProductCategoryTree.setText(food.getCategoryTree());
        }
        // The old price is shown only when it is non-zero, dimmed to half opacity and struck
        // through. A zero old price hides the view.
        if (this.food.getOldprice() != 0.0d) {
            this.oldPriceTextView.setAlpha(0.5f);
            this.oldPriceTextView.setText(getString(R.string.Rs) + String.format("%.2f", this.food.getOldprice()));
            StrikeThroughText.strikeThrough(this.oldPriceTextView);
        }
        else {
            this.oldPriceTextView.setVisibility(View.GONE);
        }
        // For a logged-in user, the stored Food row found by id decides the favourite icon, and
        // the menu copy is used only when no row exists. A logged-out user gets no favourite
        // button.
        if (Util.isLoggedIn()) {
            final Food foodById = Food.getFoodById(this.food.getFoodId());
            if (foodById != null) {
                this.imgFav.setImageResource(foodById.isFavourite() ? R.drawable.icon_delivery_scheduled_filled : R.drawable.delivery_schedule_icon);
            }
            else {
                this.imgFav.setImageResource(this.food.isFavourite() ? R.drawable.icon_delivery_scheduled_filled : R.drawable.delivery_schedule_icon);
            }
        }
        else {
            this.imgFav.setVisibility(View.GONE);
        }
        // With no image URL the image view is removed. Otherwise Glide loads it, using the same
        // placeholder drawable for both loading and error.
        if (this.food.getFoodImage() == null || this.food.getFoodImage()
                .isEmpty()) {
            this.imgFood.setVisibility(View.GONE);
        }
        else {
            Glide.with(this.imgFood.getContext())
                    .load(this.food.getFoodImage())
                    .placeholder(R.drawable.default_low_quality)
                    .error(R.drawable.default_low_quality)
                    .into(this.imgFood);
            final View decorView = getDialog().getWindow()
                    .getDecorView();
            final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                // Size the food image to half the dialog width once the dialog is laid out.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        final int width = CartDialogFragmentNew.this.getDialog().getWindow()
                                .getDecorView()
                                .getWidth();
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) CartDialogFragmentNew.this.imgFood.getLayoutParams();
                        // Worked example: a decor view 1080 px wide gives an image height of 540
                        // px.
                        layoutParams.height = (int) (((float) width) / 2.0f);
                        CartDialogFragmentNew.this.imgFood.setLayoutParams(layoutParams);
                        // The listener removes itself after the first layout pass, so the height
                        // is set only once and is not recomputed on later layouts.
                        decorView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
        
        // The delivery-schedule row appears only when the local database has a schedule for this
        // item's target id. Its icon, label and description then come from that record.
        Integer targetId = this.food.getProductDeliveryTargetId();
        DeliverySchedule deliverySchedule = deliveryScheduleDbManager.getDeliveryScheduleByTargetId(targetId);
        
        if (deliverySchedule != null) {
            lytDeliverySchedule.setVisibility(View.VISIBLE);
            String targetIcon = deliverySchedule.getTargetIcon();
            ImageLoadUtils.loadImage(imgDeliverySchedule, targetIcon);
            
            String targetLabel = deliverySchedule.getTargetLabel();
            txvDeliverySchedule.setText(targetLabel);
            txvDeliveryScheduleDesc.setText(deliverySchedule.getTargetDesc());
        }
        else {
            lytDeliverySchedule.setVisibility(View.GONE);
        }
        
        new KeyboardUtils(getActivity()).setupUI(mWhole);
    }
    
    /**
     * Both the cancel button and the close icon simply dismiss the dialog without saving anything.
     */
    @OnClick({R.id.cancel})
    public void cancelClick(LinearLayout layout) {
        getDialog().dismiss();
    }
    
    @OnClick({R.id.cart_edit_close})
    public void cartEditCloseClicked(ImageView imageView) {
        getDialog().dismiss();
    }
    
    
    /**
     * Called when the server accepted the item sent by addToCartClick. It closes that progress
     * indicator, then saves the item locally with the quantity and comment as they read now, and
     * posts a cart-changed event on the default EventBus.
     */
    @Override
    public final void onSyncComplete(int i) {
        Util.dismissProgress();
        this.cartSaveHelper.addToCart(this.quantityTextView.getText()
                .toString(), this.commentEditText.getText()
                .toString());
        AppHelpers.postCartChanged(EventBus.getDefault());
    }
    
    /**
     * A 401 status shows a login-failed toast, opens LoginActivity and finishes the host activity.
     * In every case the error text is shown as a toast as well.
     */
    @Override
    public final void onSyncError(int i, String str) {
        Util.dismissProgress();
        if (i == 401) {
            Logger.showToast(getActivity(), getString(R.string.error_login_failed));
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
        Logger.showToast(getActivity(), str);
    }
    
    /**
     * The dialog is dismissed only if it still exists and is showing, so a save that completes
     * after the dialog has closed does nothing.
     */
    @Override
    public final void cartSaved() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    /**
     * Acts only when the user is logged in and the network is up. The icon and the local flag flip
     * first, before the server answers, and the request carries the restaurant id.
     * onFavouriteUpdated keeps or reverts the change.
     */
    @OnClick({R.id.img_fav})
    public void imgFavClicked(ImageView imageView) {
        if (Util.isLoggedIn() && Util.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
            FragmentActivity currentActivity = getActivity();
            if (currentActivity != null) {
                Unit unit = Unit.INSTANCE;
                Util.showProgress(currentActivity, "");
            }
            if (this.food.isFavourite()) {
                this.imgFav.setImageResource(R.drawable.delivery_schedule_icon);
                this.food.setFavourite(false);
                FavouriteHttpService.updateFavourite(false, this.food, this.restaurant.getRestaurantId(), this);
                Util.showFavouriteToast(getActivity(), food.getName(), false);
            }
            else {
                this.imgFav.setImageResource(R.drawable.icon_delivery_scheduled_filled);
                this.food.setFavourite(true);
                FavouriteHttpService.updateFavourite(true, this.food, this.restaurant.getRestaurantId(), this);
                Util.showFavouriteToast(getActivity(), food.getName(), true);
            }
        }
    }
    
    /**
     * The comment, the quantity (parsed as a Float, for example "3" becomes 3.0) and the
     * restaurant id are copied into food before syncing. A logged-out user is sent to
     * LoginActivity and the item is not synced.
     */
    @OnClick(R.id.add_to_cart)
    public void addToCartClick(LinearLayout layout) {
        this.food.setComment(this.commentEditText.getText()
                .toString());
        this.food.setQuantity(Float.valueOf(this.quantityTextView.getText()
                .toString()));
        this.food.setRestaurantId(this.restaurant.getRestaurantId());
        if (Util.isLoggedIn()) {
            Util.showProgress(getActivity(), "");
            ShoppingCartSyncService.addCartItem(getActivity(), this.food, this);
        }
        else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    
    @OnClick(R.id.plus)
    public void plusClicked(ImageView imageView) {
        // Adds one to the shown quantity with no upper limit. For example, "4" becomes "5".
        this.quantityTextView.setText(String.valueOf(Integer.parseInt(this.quantityTextView.getText()
                .toString()) + 1));
    }
    
    @OnClick(R.id.minus)
    public void minusClicked(ImageView imageView) {
        int parseInt = Integer.parseInt(this.quantityTextView.getText()
                .toString());
        // The quantity never drops below 1. At "1" the tap is ignored, and "2" becomes "1".
        if (parseInt != 1) {
            this.quantityTextView.setText(String.valueOf(parseInt - 1));
        }
    }
    
    @Override
    public final void onFavouriteUpdated(boolean success) {
        // On success a FavouriteEvent is posted for this menu entry. On failure the local flag and
        // the icon are inverted again, undoing the flip made in imgFavClicked.
        if (success) {
            EventBus.getDefault().post(new FavouriteEvent(this.foodMenu));
        }
        else {
            this.food.setFavourite(!this.food.isFavourite());
            this.imgFav.setImageResource(this.food.isFavourite() ? R.drawable.icon_delivery_scheduled_filled : R.drawable.delivery_schedule_icon);
        }
    }
    
    /**
     * Only passes through to the superclass and adds no behaviour.
     */
    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }
}
