/*
 * Binds each RecommendationItem to an item_simple_list row: the image through Glide with a
 * placeholder, a title, two subtitle lines, and the item's link stored on the holder for its click
 * handler. The list is the one owned by RecommendationBaseViewHolder, so its contents change
 * whenever the outer adapter rebinds that row.
 */
package com.app.foodmandu.feature.cart.checkoutSuccess;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;
import com.app.foodmandu.model.checkOutRecommendation.RecommendationItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import app.ui.cart.ViewActionDispatcher;

class RecommendationItemAdapter extends RecyclerView.Adapter<RecommendationItemViewHolder> {

    public final ViewActionDispatcher listener;
    public final ArrayList<RecommendationItem> items;

    public RecommendationItemAdapter(ArrayList<RecommendationItem> list, ViewActionDispatcher listener) {
        this.items = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecommendationItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = AppHelpers.inflate(parent, R.layout.item_simple_list, parent, false);
        return new RecommendationItemViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendationItemViewHolder recommendationItemViewHolder, int position) {
        // A null or empty list, or a null entry, skips binding, so a recycled row keeps whatever
        // it showed before.
        if (items != null && !items.isEmpty()) {
            RecommendationItem item = items.get(position);
            if (item != null) {
                // With a null or empty image URL nothing is loaded; any earlier load is cleared
                // and the placeholder is shown.
                if(item.getImage() != null && !item.getImage().isEmpty()){
                    ((RequestBuilder) Glide.with(recommendationItemViewHolder.image.getContext())
                            .load(item.getImage())
                            .placeholder(R.drawable.ic_common_image_placeholder))
                            .into(recommendationItemViewHolder.image);
                } else {
                    Glide.with(recommendationItemViewHolder.image.getContext()).clear(recommendationItemViewHolder.image);
                    recommendationItemViewHolder.image.setImageResource(R.drawable.ic_common_image_placeholder);
                }

                // Set on every bind so a recycled row shows this item's texts.
                recommendationItemViewHolder.title.setText(item.getTitle());
                recommendationItemViewHolder.subTitle1.setText(item.getSubTitle1());
                recommendationItemViewHolder.subTitle2.setText(item.getSubTitle2());

                // Reassigned on every bind so a click acts on this item; a null link makes the
                // click do nothing.
                recommendationItemViewHolder.link = item.getRecommendationLink();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, which the base holder fills.
        return items.size();
    }
}
