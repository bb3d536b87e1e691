/*
 * Passes a debounced click on the delete icon to CartEditDialogFragmentNew.deleteCartClick, which
 * sends the cart-item removal request.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class DeleteCartClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew target;

  public DeleteCartClickListener(CartEditDialogFragmentNew target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws unless the clicked view is an ImageView.
    this.target.deleteCartClick(Utils.<ImageView>castParam(p0, "doClick", 0, "deleteCartClick", 0, ImageView.class));
  }
}
