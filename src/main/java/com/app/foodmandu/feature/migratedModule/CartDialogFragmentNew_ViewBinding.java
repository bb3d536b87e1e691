/*
 * Connects CartDialogFragmentNew's annotated fields and click handlers to the views in the
 * inflated layout. The constructor looks up each view by id in source, where Utils fails if a
 * required view is missing or has the wrong type. It stores each view into the fragment's field,
 * and for six clickable views it installs a DebouncingOnClickListener that casts the clicked view
 * and calls the matching handler. unbind reverses this exactly once: it nulls the fragment's view
 * fields and detaches each listener, and a second call throws.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class CartDialogFragmentNew_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null. That null is how a repeated unbind is
     * detected.
     */
    public CartDialogFragmentNew target;

    /**
     * These six click-target views are kept only so unbind can remove their listeners later.
     */
    public View viewImgFav;

    public View viewCartEditClose;

    public View viewCancel;

    public View viewAddToCart;

    public View viewPlus;

    public View viewMinus;

    @UiThread
    public CartDialogFragmentNew_ViewBinding(final CartDialogFragmentNew target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the view and casts it in one step. The quoted text names
        // the field in the error raised when the view is missing or of another type.
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentEditText'", EditText.class);
        target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantityTextView'", TextView.class);
        // img_fav is both a bound field and a click target. It is looked up once, cast for the
        // field, and the same view object then receives the listener.
        view = Utils.findRequiredView(source, R.id.img_fav, "field 'imgFav' and method 'imgFavClicked'");
        target.imgFav = Utils.castView(view, R.id.img_fav, "field 'imgFav'", ImageView.class);
        viewImgFav = view;
        // Butter Knife's debouncing listener filters out rapid repeat clicks before doClick runs,
        // so each tap reaches imgFavClicked at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // castParam casts the clicked view to the handler's parameter type. The strings
                // and indexes are used only to build the error message if the cast fails.
                ImageView p =  Utils.castParam(p0, "doClick", 0, "imgFavClicked", 0, ImageView.class);

                target.imgFavClicked(p);
            }
        });
        target.foodNameTextView = Utils.findRequiredViewAsType(source, R.id.food_name, "field 'foodNameTextView'", TextView.class);
        target.foodDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.food_desc, "field 'foodDescriptionTextView'", TextView.class);
        target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.price, "field 'totalPriceTextView'", TextView.class);
        target.oldPriceTextView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPriceTextView'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.mWhole = Utils.findRequiredViewAsType(source, R.id.whole, "field 'mWhole'", LinearLayout.class);
        target.imgFood = Utils.findRequiredViewAsType(source, R.id.img_food, "field 'imgFood'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cart_edit_close, "field 'cartEditClose' and method 'cartEditCloseClicked'");
        target.cartEditClose = Utils.castView(view, R.id.cart_edit_close, "field 'cartEditClose'", ImageView.class);
        viewCartEditClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                ImageView p =  Utils.castParam(p0, "doClick", 0, "cartEditCloseClicked", 0, ImageView.class);

                target.cartEditCloseClicked(p);
            }
        });
        target.lytItemAddWarning = Utils.findRequiredViewAsType(source, R.id.lyt_item_add_warning, "field 'lytItemAddWarning'", LinearLayout.class);
        target.edtItemAddWarning = Utils.findRequiredViewAsType(source, R.id.txtItemAddWarning, "field 'edtItemAddWarning'", TextView.class);
        target.txvProductCategoryTree = Utils.findRequiredViewAsType(source, R.id.txvProductCategoryTree, "field 'txvProductCategoryTree'", TextView.class);
        target.lytDeliverySchedule = Utils.findRequiredViewAsType(source, R.id.lyt_delivery_schedule, "field 'lytDeliverySchedule'", RelativeLayout.class);
        target.imgDeliverySchedule = Utils.findRequiredViewAsType(source, R.id.img_delivery_schedule, "field 'imgDeliverySchedule'", ImageView.class);
        target.txvDeliverySchedule = Utils.findRequiredViewAsType(source, R.id.txv_delivery_schedule, "field 'txvDeliverySchedule'", TextView.class);
        target.txvDeliveryScheduleDesc = Utils.findRequiredViewAsType(source, R.id.txv_delivery_schedule_desc, "field 'txvDeliveryScheduleDesc'", TextView.class);
        // cancel, add_to_cart, plus and minus have no fields, only handlers, so each is looked up,
        // kept for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                LinearLayout p =  Utils.castParam(p0, "doClick", 0, "cancelClick", 0, LinearLayout.class);

                target.cancelClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_to_cart, "method 'addToCartClick'");
        viewAddToCart = view;
        // This listener starts the cart flow through addToCartClick, whose sync result later
        // reaches onSyncComplete.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                LinearLayout p =  Utils.castParam(p0, "doClick", 0, "addToCartClick", 0, LinearLayout.class);

                target.addToCartClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus, "method 'plusClicked'");
        viewPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                ImageView p =  Utils.castParam(p0, "doClick", 0, "plusClicked", 0, ImageView.class);

                target.plusClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.minus, "method 'minusClicked'");
        viewMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                ImageView p =  Utils.castParam(p0, "doClick", 0, "minusClicked", 0, ImageView.class);

                target.minusClicked(p);
            }
        });
    }

    @Override
    public final void unbind() {
        CartDialogFragmentNew target = this.target;
        // A second unbind fails with this exception instead of clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind call hits the null check above.
        this.target = null;

        // The fragment's view fields are nulled so the fragment no longer holds the destroyed view
        // hierarchy.
        target.commentEditText = null;
        target.quantityTextView = null;
        target.imgFav = null;
        target.foodNameTextView = null;
        target.foodDescriptionTextView = null;
        target.totalPriceTextView = null;
        target.oldPriceTextView = null;
        target.scrollView = null;
        target.mWhole = null;
        target.imgFood = null;
        target.cartEditClose = null;
        target.lytItemAddWarning = null;
        target.edtItemAddWarning = null;
        target.txvProductCategoryTree = null;
        target.lytDeliverySchedule = null;
        target.imgDeliverySchedule = null;
        target.txvDeliverySchedule = null;
        target.txvDeliveryScheduleDesc = null;

        // Each anonymous listener captures the fragment, so removing the listeners drops the
        // views' references to it. The stored view references are then cleared.
        viewImgFav.setOnClickListener(null);
        viewImgFav = null;
        viewCartEditClose.setOnClickListener(null);
        viewCartEditClose = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewAddToCart.setOnClickListener(null);
        viewAddToCart = null;
        viewPlus.setOnClickListener(null);
        viewPlus = null;
        viewMinus.setOnClickListener(null);
        viewMinus = null;
    }
}
