/*
 * Feeds the outer list of checkout recommendations: each RecommendationData becomes one row
 * holding a title and a nested horizontal list of its items. The ViewActionDispatcher is handed to
 * every row holder, which passes it on to the item rows.
 */
package com.app.foodmandu.feature.cart.checkoutSuccess;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;
import com.app.foodmandu.model.checkOutRecommendation.RecommendationData;
import com.app.foodmandu.model.checkOutRecommendation.RecommendationItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.ui.cart.ViewActionDispatcher;

public class RecommendationBaseAdapter extends RecyclerView.Adapter<RecommendationBaseViewHolder> {

    /**
     * Kept by reference, not copied, so changes to the caller's list appear after a notify call.
     */
    public final List<RecommendationData> items;
    public final ViewActionDispatcher listener;

    public RecommendationBaseAdapter(List<RecommendationData> items, ViewActionDispatcher listener) {
        this.items = items;
        this.listener = listener;
    }

    @NotNull
    @Override
    public RecommendationBaseViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        View itemView = AppHelpers.inflate(viewGroup, R.layout.item_recommendation_base, viewGroup, false);
        return new RecommendationBaseViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NotNull RecommendationBaseViewHolder recommendationBaseViewHolder, int i) {
        // With a null or empty list, the row is left as it was.
        if(this.items != null && !this.items.isEmpty()){
            RecommendationData recommendationData = items.get(i);
            recommendationBaseViewHolder.titleView.setText(recommendationData.getTitle());

            List<RecommendationItem> recommendationItems = recommendationData.getItems();
            // The holder's list is the same instance its inner adapter reads, so it is cleared and
            // refilled in place. Without this, a recycled holder would still show another group's
            // items.
            recommendationBaseViewHolder.items.clear();
            recommendationBaseViewHolder.items.addAll(recommendationItems);
            recommendationBaseViewHolder.itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
