package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Routes minus-icon clicks to minusClick. Debounced, so quick taps within one frame lower quantity
 * once.
 */
class MinusClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew val$target;

  public MinusClickListener(CartEditDialogFragmentNew val$target) {
    super();
    this.val$target = val$target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws IllegalStateException, naming minusClick, if the clicked view is not an
    // ImageView.
    this.val$target.minusClick(Utils.<ImageView>castParam(p0, "doClick", 0, "minusClick", 0, ImageView.class));
  }
}
