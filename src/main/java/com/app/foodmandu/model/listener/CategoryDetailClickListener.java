package com.app.foodmandu.model.listener;

import android.view.View;

/**
 * A tap on a vendor row of a category list; action 0 opens the vendor.
 */
public interface CategoryDetailClickListener {
    void onItemClicked(View view, int pos, int action);
}
