/*
 * Looks up each of the row's six views by id in the inflated item view and assigns them to the
 * matching view holder fields, raising an error that names the field if an id is missing or has
 * another view type. unbind nulls those same fields and throws if called a second time.
 */
package com.app.foodmandu.feature.cart.recommendationDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class RecommendationBasketViewHolder_ViewBinding implements Unbinder {
  public RecommendationBasketViewHolder target;

  @UiThread
  public RecommendationBasketViewHolder_ViewBinding(RecommendationBasketViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be found or
    // cast.
    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtItemName'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.imgPlus = Utils.findRequiredViewAsType(source, R.id.img_plus, "field 'imgPlus'", ImageView.class);
    target.imgMinus = Utils.findRequiredViewAsType(source, R.id.img_minus, "field 'imgMinus'", ImageView.class);
    target.imgFood = Utils.findRequiredViewAsType(source, R.id.img_food, "field 'imgFood'", ImageView.class);
    target.txtQuantity = Utils.findRequiredViewAsType(source, R.id.txt_quantity, "field 'txtQuantity'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendationBasketViewHolder target = this.target;
    // A second unbind fails at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItemName = null;
    target.txtPrice = null;
    target.imgPlus = null;
    target.imgMinus = null;
    target.imgFood = null;
    target.txtQuantity = null;
  }
}
