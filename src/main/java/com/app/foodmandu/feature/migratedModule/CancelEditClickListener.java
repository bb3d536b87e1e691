/*
 * Passes a debounced click on the close icon to CartEditDialogFragmentNew.cancelEdit, which marks
 * the edit as cancelled and dismisses the dialog.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class CancelEditClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew target;

  public CancelEditClickListener(CartEditDialogFragmentNew target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws if the clicked view is not an ImageView.
    this.target.cancelEdit(Utils.<ImageView>castParam(p0, "doClick", 0, "cancelEdit", 0, ImageView.class));
  }
}
