/*
 * Passes a debounced click on the minus icon to CartEditDialogFragmentNew.minusClick, which lowers
 * the shown quantity but never below 1.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class MinusClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew target;

  public MinusClickListener(CartEditDialogFragmentNew target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws unless the clicked view is an ImageView.
    this.target.minusClick(Utils.<ImageView>castParam(p0, "doClick", 0, "minusClick", 0, ImageView.class));
  }
}
