/*
 * Supplies the rows of a RecyclerView from a raw list whose elements are cast to Food on bind,
 * showing each food's name, price, quantity and grid image. The adapter does not call the click
 * listener itself; it hands it to every view holder it creates, so plus and minus taps reach the
 * owner together with the row position. The list is kept by reference, so quantity changes the
 * owner makes to those foods appear on the next bind.
 */
package com.app.foodmandu.feature.cart.recommendationDialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.listener.OnRecommendedProductClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class RecommendationBasketAdapter extends RecyclerView.Adapter<RecommendationBasketViewHolder> {

    /**
     * Raw list shared with the caller; every element must be a Food or onBindViewHolder throws
     * ClassCastException, and a null element is skipped, leaving a recycled row with its earlier
     * contents.
     */
    public final ArrayList items;
    public final OnRecommendedProductClickListener listener;

    public RecommendationBasketAdapter(ArrayList items, OnRecommendedProductClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecommendationBasketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the recommended food item layout into the parent
        View view = AppHelpers.inflate(parent, R.layout.item_recommendation_basket, parent, false);
        return new RecommendationBasketViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendationBasketViewHolder recommendationViewHolder, int position) {
        Food currentItem = (Food) items.get(position);
        if (currentItem != null) {
            recommendationViewHolder.txtItemName.setText(currentItem.getName());
            recommendationViewHolder.txtPrice.setText(String.valueOf(currentItem.getPrice()));
            // The bound quantity is written to the row. The holder's counter is synced here
            // so that plus and minus continue from the bound value.
            if (currentItem.getQuantity() > 0) {
                recommendationViewHolder.txtQuantity.setText(String.valueOf((int) currentItem.getQuantity()));
                recommendationViewHolder.quantity = (int) currentItem.getQuantity();
            } else {
                recommendationViewHolder.txtQuantity.setText(String.valueOf(0));
                recommendationViewHolder.quantity = 0;
            }
            // Only a non-null, non-empty image URL is loaded; a failed load is logged, and
            // returning false from either callback leaves Glide to finish the request in its usual
            // way.
            if (currentItem.getFoodGridImage() != null && !currentItem.getFoodGridImage().isEmpty()) {
                Glide.with(recommendationViewHolder.imgFood.getContext())
                        .load(currentItem.getFoodGridImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                e.printStackTrace();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(recommendationViewHolder.imgFood);
            } else {
                // Clearing cancels any load started for a previous item in this recycled holder,
                // so a late image cannot land on this row; the view is then blanked.
                Glide.with(recommendationViewHolder.imgFood.getContext()).clear(recommendationViewHolder.imgFood);
                recommendationViewHolder.imgFood.setImageDrawable(null);
            }

        }
    }
}
