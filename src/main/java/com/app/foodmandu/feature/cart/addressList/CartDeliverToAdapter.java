/*
 * Shows a cart's delivery addresses in a RecyclerView with four row layouts, chosen by view type,
 * and lets rows be dragged into a new order. onCreateViewHolder maps types 0 and 2 to
 * CartDeliverToHolder and types 1 and 3 to CartDeliverToAddHolder, each with its own layout. When
 * the adapter is attached, it wraps itself in a SimpleItemTouchHelperCallback and an
 * ItemTouchHelper. Drags then come back through onItemMove, which shifts the row one step at a
 * time and then reports a single move.
 */
package com.app.foodmandu.feature.cart.addressList;

import app.dispatch.ClickDispatcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;
import com.app.foodmandu.feature.cart.util.ItemTouchHelperAdapter;
import com.app.foodmandu.feature.cart.util.SimpleItemTouchHelperCallback;

import java.util.Collections;

/**
 * Implements ItemTouchHelperAdapter so the touch callback built in onAttachedToRecyclerView can
 * report moves and dismissals back to this adapter.
 */
public class CartDeliverToAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {


    @Override
    public int getItemViewType(int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {

        // The row moves by swapping neighbours one slot at a time. Moving 1 to 4 swaps (1,2), then
        // (2,3), then (3,4), so rows 2 to 4 each shift up by one; moving 4 to 1 runs the same
        // steps downward.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(null, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(null, i, i - 1);
            }
        }
        // One notifyItemMoved after all the swaps, so the list animates a single move rather than
        // one move per swap.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        throw null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        SimpleItemTouchHelperCallback callback =
                new SimpleItemTouchHelperCallback(this, null);
        // The field is changed before the callback is handed to ItemTouchHelper, so the helper
        // sees this value from the start.
        callback.swipeFlags = 0;
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * View type codes. onBindViewHolder tests the same values as the literals 0 to 3, so the
     * constants and those literals must change together.
     */
    private static final int ITEM = 0;
    private static final int EDIT_ITEM = 1;
    private static final int PRIMARY_ITEM = 2;
    private static final int PRIMARY_EDIT_ITEM = 3;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == ITEM) {

            view = AppHelpers.inflate(parent, R.layout.item_cart_deliver_to, parent, false);
            return new CartDeliverToHolder(view);

        } else if (viewType == PRIMARY_ITEM) {

            view = AppHelpers.inflate(parent, R.layout.item_cart_deliver_to_primary, parent, false);
            return new CartDeliverToHolder(view);

        } else if (viewType == EDIT_ITEM) {

            view = AppHelpers.inflate(parent, R.layout.item_cart_deliver_to_edit, parent, false);
            return new CartDeliverToAddHolder(view);
        } else {
            // Any type other than 0, 1 and 2, including PRIMARY_EDIT_ITEM, falls through to this
            // primary edit layout.
            view = AppHelpers.inflate(parent, R.layout.item_cart_deliver_to_primary_edit, parent, false);
            return new CartDeliverToAddHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 0 || holder.getItemViewType() == 2) {
            // Alpha is set on every bind so a recycled view never keeps an alpha value from an
            // earlier row.
            holder.itemView.setAlpha(1.0f);
            CartDeliverToHolder deliverToHolder = (CartDeliverToHolder) holder;
            throw null;

        } else if (holder.getItemViewType() == 1 || holder.getItemViewType() == 3) {
            // Only types 1 and 3 get a click listener here: a ClickDispatcher built with this
            // adapter and code 17.
            holder.itemView.setOnClickListener(new ClickDispatcher(this, 17));


        }


    }

    public interface OncartDeliverToListener {

    }

    public static class CartDeliverToHolder extends RecyclerView.ViewHolder {

        public CartDeliverToHolder(@NonNull View itemView) {
            super(itemView);

            TextView name = itemView.findViewById(R.id.deliver_to_name);
            TextView address = itemView.findViewById(R.id.address);
            TextView phoneNumber = itemView.findViewById(R.id.phone_number);
            TextView longPresstext = itemView.findViewById(R.id.long_press_text);
            ImageView primaryIcon = itemView.findViewById(R.id.primary_icon);
            ImageView deleteIcon = itemView.findViewById(R.id.row_icon);
            RelativeLayout deleteIconLay = itemView.findViewById(R.id.row_layout);

            ImageView editIcon = itemView.findViewById(R.id.editIcon);
            TextView addressName = itemView.findViewById(R.id.address_name);


        }
    }


    public static class CartDeliverToAddHolder extends RecyclerView.ViewHolder {
        public CartDeliverToAddHolder(@NonNull View itemView) {
            super(itemView);

            TextView name = itemView.findViewById(R.id.deliver_to_add_name);
            ImageView icon = itemView.findViewById(R.id.icon);

        }
    }
}
