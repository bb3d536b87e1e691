/*
 * Holds one recommendation group row: a title and a horizontal RecyclerView. Its adapter is
 * created once per holder and reads the holder's own items list, which the outer adapter refills
 * on each bind.
 */
package com.app.foodmandu.feature.cart.checkoutSuccess;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;
import com.app.foodmandu.model.checkOutRecommendation.RecommendationItem;

import java.util.ArrayList;

import app.ui.cart.ViewActionDispatcher;

class RecommendationBaseViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final RecyclerView itemListView;

    /**
     * Final and shared with itemAdapter, so it must be changed in place and never replaced.
     */
    public final ArrayList<RecommendationItem> items = new ArrayList<>();
    public final RecommendationItemAdapter itemAdapter;

    public RecommendationBaseViewHolder(@NonNull View view, ViewActionDispatcher listener) {
        super(view);

        titleView = view.findViewById(R.id.recommendation_title);

        itemListView = view.findViewById(R.id.recommendation_item_list);
        // Lays the items out horizontally, in normal rather than reversed order.
        itemListView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

        itemAdapter = new RecommendationItemAdapter(items, listener);
        itemListView.setAdapter(itemAdapter);
    }
}
