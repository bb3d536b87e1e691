/*
 * RecyclerView adapter for the filter rows. Each row is inflated from adapter_order_history_filter
 * and wrapped in a holder that keeps its title text and icon views. selectedPosition is a public
 * field starting at the first row.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryList.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;

public class OrderHistoryFilterAdapter extends RecyclerView.Adapter<OrderHistoryFilterAdapter.OrderHistoryFilterHolder> {

    /**
     * Zero selects the first row before any other value is assigned.
     */
    public int selectedPosition = 0;

    @Override
    public final OrderHistoryFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppHelpers.inflate(parent, R.layout.adapter_order_history_filter, parent, false);
        return new OrderHistoryFilterHolder(view);
    }

    @Override
    public final void onBindViewHolder(OrderHistoryFilterHolder holder, int position) {
        throw null;
    }

    @Override
    public final int getItemCount() {
        throw null;
    }

    /**
     * The title and icon views are looked up once per inflated row and reused on every later bind,
     * so the view tree is not searched again.
     */
    public static class OrderHistoryFilterHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public OrderHistoryFilterHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleView);
            iconView = view.findViewById(R.id.iconView);
        }
    }
}
