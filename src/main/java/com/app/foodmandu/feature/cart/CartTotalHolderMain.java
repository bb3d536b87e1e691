/*
 * Common holder base type returned by CartSubTotalAdapter, which lets one adapter hand back both
 * its total and its tip holders.
 */
package com.app.foodmandu.feature.cart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CartTotalHolderMain extends RecyclerView.ViewHolder {

    public CartTotalHolderMain(View itemView) {
        super(itemView);
    }
}
