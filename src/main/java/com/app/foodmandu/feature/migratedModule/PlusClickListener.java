/*
 * Passes a debounced click on the plus icon to CartEditDialogFragmentNew.plusClick, which raises
 * the shown quantity by one.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class PlusClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew target;

  public PlusClickListener(CartEditDialogFragmentNew target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws unless the clicked view is an ImageView.
    this.target.plusClick(Utils.<ImageView>castParam(p0, "doClick", 0, "plusClick", 0, ImageView.class));
  }
}
