/*
 * Connects CartEditDialogFragmentNew to its inflated layout. The constructor looks up each bound
 * view by id, stores it in the fragment's fields and attaches one debounced listener per click
 * handler. A missing id or a view of the wrong type throws during construction, before the dialog
 * can use any field. Views that carry a listener are also kept here, so unbind can detach them.
 * unbind reverses this work and can run only once.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class CartEditDialogFragmentNew_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  public CartEditDialogFragmentNew target;

  /**
   * Held only so unbind can remove the listener; the same holds for the view fields below.
   */
  public View cartEditCloseView;

  public View imgFavView;

  public View cancelClickView;

  public View updateToCartView;

  public View deleteCartView;

  public View plusView;

  public View minusView;

  @UiThread
  public CartEditDialogFragmentNew_ViewBinding(final CartEditDialogFragmentNew target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the click handler, here and for the favourite icon.
    view = Utils.findRequiredView(source, R.id.cartEditClose, "field 'cart_edit_close' and method 'cancelEdit'");
    target.cart_edit_close = Utils.castView(view, R.id.cartEditClose, "field 'cart_edit_close'", ImageView.class);
    cartEditCloseView = view;
    view.setOnClickListener(new CancelEditClickListener(target));
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'commentEditText'", EditText.class);
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantity_text_view, "field 'quantityTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_fav, "field 'imgFav' and method 'imgFavClicked'");
    target.imgFav = Utils.castView(view, R.id.img_fav, "field 'imgFav'", ImageView.class);
    imgFavView = view;
    view.setOnClickListener(new FavouriteClickListener(target));
    target.foodNameTextView = Utils.findRequiredViewAsType(source, R.id.foodName, "field 'foodNameTextView'", TextView.class);
    target.foodDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.foodDescription, "field 'foodDescriptionTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPriceTextView'", TextView.class);
    target.oldPriceEdit = Utils.findRequiredViewAsType(source, R.id.oldPriceEdit, "field 'oldPriceEdit'", TextView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.whole, "field 'mWhole'", LinearLayout.class);
    target.imgFood = Utils.findRequiredViewAsType(source, R.id.imgFood, "field 'imgFood'", ImageView.class);
    target.lytItemAddWarning = Utils.findRequiredViewAsType(source, R.id.lytItemAddWarning, "field 'lytItemAddWarning'", LinearLayout.class);
    target.txvItemAddWarning = Utils.findRequiredViewAsType(source, R.id.txv_item_add_warning, "field 'txvItemAddWarning'", TextView.class);
    target.txvProductCategoryTree = Utils.findRequiredViewAsType(source, R.id.txv_product_category_tree, "field 'txvProductCategoryTree'", TextView.class);
    target.lytDeliverySchedule = Utils.findRequiredViewAsType(source, R.id.lyt_delivery_schedule, "field 'lytDeliverySchedule'", RelativeLayout.class);
    target.imgDeliverySchedule = Utils.findRequiredViewAsType(source, R.id.img_delivery_schedule, "field 'imgDeliverySchedule'", ImageView.class);
    target.txvDeliverySchedule = Utils.findRequiredViewAsType(source, R.id.txv_delivery_schedule, "field 'txvDeliverySchedule'", TextView.class);
    target.txvDeliveryScheduleDesc = Utils.findRequiredViewAsType(source, R.id.txv_delivery_schedule_desc, "field 'txvDeliveryScheduleDesc'", TextView.class);
    // This view has no field, only a listener. R.id.cancelEdit calls cancelClick, while
    // R.id.cartEditClose calls cancelEdit.
    view = Utils.findRequiredView(source, R.id.cancelEdit, "method 'cancelClick'");
    cancelClickView = view;
    view.setOnClickListener(new CancelClickListener(target));
    view = Utils.findRequiredView(source, R.id.updateToCart, "method 'updateToCartClick'");
    updateToCartView = view;
    view.setOnClickListener(new UpdateToCartClickListener(target));
    view = Utils.findRequiredView(source, R.id.deleteCart, "method 'deleteCartClick'");
    deleteCartView = view;
    view.setOnClickListener(new DeleteCartClickListener(target));
    view = Utils.findRequiredView(source, R.id.plus_img_view, "method 'plusClick'");
    plusView = view;
    view.setOnClickListener(new PlusClickListener(target));
    view = Utils.findRequiredView(source, R.id.minus_img_view, "method 'minusClick'");
    minusView = view;
    view.setOnClickListener(new MinusClickListener(target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CartEditDialogFragmentNew target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so a handler that touches them throws
    // NullPointerException.
    target.cart_edit_close = null;
    target.commentEditText = null;
    target.quantityTextView = null;
    target.imgFav = null;
    target.foodNameTextView = null;
    target.foodDescriptionTextView = null;
    target.totalPriceTextView = null;
    target.oldPriceEdit = null;
    target.mWhole = null;
    target.imgFood = null;
    target.lytItemAddWarning = null;
    target.txvItemAddWarning = null;
    target.txvProductCategoryTree = null;
    target.lytDeliverySchedule = null;
    target.imgDeliverySchedule = null;
    target.txvDeliverySchedule = null;
    target.txvDeliveryScheduleDesc = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the fragment.
    cartEditCloseView.setOnClickListener(null);
    cartEditCloseView = null;
    imgFavView.setOnClickListener(null);
    imgFavView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    updateToCartView.setOnClickListener(null);
    updateToCartView = null;
    deleteCartView.setOnClickListener(null);
    deleteCartView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    minusView.setOnClickListener(null);
    minusView = null;
  }
}
