/*
 * Forwards clicks on an order-history row to one of three adapter listeners, chosen by kind, and
 * passes the row's current position as an Integer.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory;

import android.view.View;

public final class OrderHistoryClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderHistoryAdapterNew.OrderHistoryHolder holder;
    public final OrderHistoryAdapterNew adapter;

    public OrderHistoryClickListener(OrderHistoryAdapterNew orderHistoryAdapterNew, OrderHistoryAdapterNew.OrderHistoryHolder orderHistoryHolder, int i) {
        this.kind = i;
        this.adapter = orderHistoryAdapterNew;
        this.holder = orderHistoryHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The position is read at click time, so a holder that was moved or rebound
                // reports where it is now.
                this.adapter.getActionListener().invoke(Integer.valueOf(this.holder.getAbsoluteAdapterPosition()));
                return;
            case 1:
                this.adapter.getRatingListener().invoke(Integer.valueOf(this.holder.getAbsoluteAdapterPosition()));
                return;
            // Kind 2 and any other value reach the bookmark listener.
            default:
                this.adapter.getBookmarkListener().invoke(Integer.valueOf(this.holder.getAbsoluteAdapterPosition()));
                return;
        }
    }
}
