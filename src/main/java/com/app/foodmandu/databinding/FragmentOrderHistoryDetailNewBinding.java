/*
 * Binds the order-detail screen, whose root is itself a SwipeRefreshLayout. It holds text views
 * for the title, number, vendor, date, status and total, show and hide icons beside an items
 * container, an included bookmark layout and eight action buttons. The private constructor casts
 * the root and does every lookup, so bind is a thin wrapper. inflate, the only inflating entry,
 * delegates to bind. None of the lookups is checked.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_order_history_detail_new: the order's header, status, items panel
 * and action buttons.
 */
public final class FragmentOrderHistoryDetailNewBinding implements ViewBinding {
    /**
     * The root field, which getRoot also returns typed as SwipeRefreshLayout, so callers reach the
     * refresh control without a cast.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final TextView tvTitle;
    public final LayoutOrderBookmarkBinding bookmarkLayout;
    public final TextView tvOrderNumber;
    public final TextView tvVendorName;
    public final TextView tvOrderDate;
    public final TextView tvOrderStatus;
    public final TextView tvOrderTotal;
    public final ImageView ivShowItems;
    public final ImageView ivHideItems;
    public final LinearLayout itemsContainer;
    public final Button btnReorder;
    public final Button btnCancelOrder;
    public final Button btnTrackRider;
    public final Button btnCallRider;
    public final Button btnCallSupport;
    public final Button btnChat;
    public final Button btnCancelTip;
    public final Button btnRate;

    private FragmentOrderHistoryDetailNewBinding(View root) {
        // The cast runs first, so a layout whose root is not a SwipeRefreshLayout fails with
        // ClassCastException before any child is bound.
        this.refreshLayout = (SwipeRefreshLayout) root;
        this.tvTitle = root.findViewById(R.id.tvTitle);
        // The bookmark include is found by its id and bound through
        // LayoutOrderBookmarkBinding.bind, nesting that binding's fields under this one.
        this.bookmarkLayout = LayoutOrderBookmarkBinding.bind(root.findViewById(R.id.bookmarkLayout));
        this.tvOrderNumber = root.findViewById(R.id.tvOrderNumber);
        this.tvVendorName = root.findViewById(R.id.tvVendorName);
        this.tvOrderDate = root.findViewById(R.id.tvOrderDate);
        this.tvOrderStatus = root.findViewById(R.id.tvOrderStatus);
        this.tvOrderTotal = root.findViewById(R.id.tvOrderTotal);
        // Separate icons for showing and hiding the items container; which one is visible is not
        // decided here.
        this.ivShowItems = root.findViewById(R.id.ivShowItems);
        this.ivHideItems = root.findViewById(R.id.ivHideItems);
        this.itemsContainer = root.findViewById(R.id.itemsContainer);
        // Each action button is looked up unconditionally; one absent from the layout leaves its
        // field null rather than failing here.
        this.btnReorder = root.findViewById(R.id.btnReorder);
        this.btnCancelOrder = root.findViewById(R.id.btnCancelOrder);
        this.btnTrackRider = root.findViewById(R.id.btnTrackRider);
        this.btnCallRider = root.findViewById(R.id.btnCallRider);
        this.btnCallSupport = root.findViewById(R.id.btnCallSupport);
        this.btnChat = root.findViewById(R.id.btnChat);
        this.btnCancelTip = root.findViewById(R.id.btnCancelTip);
        this.btnRate = root.findViewById(R.id.btnRate);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return refreshLayout;
    }

    public static FragmentOrderHistoryDetailNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below and needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.fragment_order_history_detail_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentOrderHistoryDetailNewBinding bind(View view) {
        return new FragmentOrderHistoryDetailNewBinding(view);
    }
}
