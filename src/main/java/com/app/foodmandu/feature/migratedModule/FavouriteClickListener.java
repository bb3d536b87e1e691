/*
 * Passes a debounced click on the favourite icon to CartEditDialogFragmentNew.imgFavClicked, which
 * flips the favourite before asking the server.
 */
package com.app.foodmandu.feature.migratedModule;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class FavouriteClickListener extends DebouncingOnClickListener {
  public final CartEditDialogFragmentNew target;

  public FavouriteClickListener(CartEditDialogFragmentNew target) {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // castParam throws unless the clicked view is an ImageView.
    this.target.imgFavClicked(Utils.<ImageView>castParam(p0, "doClick", 0, "imgFavClicked", 0, ImageView.class));
  }
}
