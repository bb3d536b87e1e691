/*
 * Passes a debounced click on the dialog's cancel layout to CartEditDialogFragmentNew.cancelClick,
 * which marks the edit as cancelled and dismisses the dialog.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class CancelClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew target;

  public CancelClickListener(CartEditDialogFragmentNew target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws if the clicked view is not a LinearLayout.
    this.target.cancelClick(Utils.<LinearLayout>castParam(p0, "doClick", 0, "cancelClick", 0, LinearLayout.class));
  }
}
