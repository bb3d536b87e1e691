/*
 * Wires the dialog fragment to its layout: it finds the title, list and update-basket views by id
 * and sets click listeners on the update-basket and not-interested views that call the fragment's
 * handlers. DebouncingOnClickListener ignores further clicks until a reset posted to the main
 * thread has run, so a rapid double tap runs the handler once rather than sending the basket
 * update twice. unbind clears the fragment's view fields and both click listeners, and throws if
 * called a second time.
 */
package com.app.foodmandu.feature.cart.recommendationDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class RecommendationsBasketDialogFragment_ViewBinding implements Unbinder {
  public RecommendationsBasketDialogFragment fragment;

  /**
   * Kept so unbind can remove its listener later.
   */
  public View updateBasketView;

  public View notInterestedView;

  @UiThread
  public RecommendationsBasketDialogFragment_ViewBinding(
      final RecommendationsBasketDialogFragment fragment, View source) {
    this.fragment = fragment;

    fragment.txtRecommendationTitle = Utils.findRequiredViewAsType(source, R.id.txt_recommendation_title, "field 'txtRecommendationTitle'", TextView.class);
    fragment.rcvRecommendation = Utils.findRequiredViewAsType(source, R.id.rcv_recommendation, "field 'rcvRecommendation'", RecyclerView.class);
    fragment.txtUpdateBasket = Utils.findRequiredViewAsType(source, R.id.txt_update_basket, "field 'txtUpdateBasket'", TextView.class);
    View view;
    // The update-basket view is looked up a second time, here under the method's name, so a
    // missing id reports the click handler rather than the field.
    view = Utils.findRequiredView(source, R.id.txt_update_basket, "method 'onUpdateBasketClicked'");
    updateBasketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onUpdateBasketClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_not_interested, "method 'onNotInterestedClicked'");
    notInterestedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onNotInterestedClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendationsBasketDialogFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.txtRecommendationTitle = null;
    fragment.rcvRecommendation = null;
    fragment.txtUpdateBasket = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment along with
    // the views.
    updateBasketView.setOnClickListener(null);
    updateBasketView = null;
    notInterestedView.setOnClickListener(null);
    notInterestedView = null;
  }
}
