package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Routes close-icon clicks to cancelEdit. Being debounced, a further click before the next frame
 * is dropped.
 */
class CancelEditClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew val$target;

  public CancelEditClickListener(CartEditDialogFragmentNew val$target) {
    super();
    this.val$target = val$target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws IllegalStateException, naming cancelEdit, if the clicked view is not an
    // ImageView.
    this.val$target.cancelEdit(Utils.<ImageView>castParam(p0, "doClick", 0, "cancelEdit", 0, ImageView.class));
  }
}
