/*
 * Connects the activity's view fields and click handlers to its inflated layout. The constructor
 * looks up each view by id under source, casts it, stores it in the activity, and attaches a
 * debounced click listener that forwards to onDoneClicked or onClick. unbind reverses all of this
 * and may run only once, since target is cleared on the first call.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryList.filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class OrderHistoryFilterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the guard against unbinding twice.
     */
    public OrderHistoryFilterActivity target;

    /**
     * Kept so unbind can detach the listeners after the activity's own fields are nulled.
     */
    public View txtDoneView;
    public View startDateView;
    public View endDateView;

    @UiThread
    public OrderHistoryFilterActivity_ViewBinding(final OrderHistoryFilterActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here instead of leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
        target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txt_Empty, "field 'txtEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_done, "field 'txtDone' and method 'onDoneClicked'");
        target.txtDone = Utils.castView(view, R.id.txt_done, "field 'txtDone'", TextView.class);
        txtDoneView = view;
        // The debouncing listener drops a rapid second tap, so Done cannot fire twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClicked(p0);
            }
        });
        // Start and end share onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.startDate, "field 'startDate' and method 'onClick'");
        target.startDate = Utils.castView(view, R.id.startDate, "field 'startDate'", TextView.class);
        startDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'onClick'");
        target.endDate = Utils.castView(view, R.id.endDate, "field 'endDate'", TextView.class);
        endDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public final void unbind() {
        OrderHistoryFilterActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeToRefresh = null;
        target.txtEmpty = null;
        target.txtDone = null;
        target.startDate = null;
        target.endDate = null;

        // Clearing the listeners stops the views from keeping the old activity reachable.
        txtDoneView.setOnClickListener(null);
        txtDoneView = null;
        startDateView.setOnClickListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
    }
}
