/*
 * Passes a debounced click on the update layout to CartEditDialogFragmentNew.updateToCartClick,
 * which saves the edited quantity and comment.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class UpdateToCartClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew target;

  public UpdateToCartClickListener(CartEditDialogFragmentNew target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws unless the clicked view is a LinearLayout.
    this.target.updateToCartClick(Utils.<LinearLayout>castParam(p0, "doClick", 0, "updateToCartClick", 0, LinearLayout.class));
  }
}
