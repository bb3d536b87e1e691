/*
 * RecyclerView adapter for cart product rows that also takes drag and swipe callbacks through
 * ItemTouchHelperAdapter. Rows are inflated from the cart product layout into a plain
 * CartItemHolder. Attaching the adapter to a RecyclerView installs an ItemTouchHelper built on
 * SimpleItemTouchHelperCallback, which is given this adapter so that gestures can reach onItemMove
 * and onItemDismiss.
 */
package com.app.foodmandu.feature.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.cart.util.ItemTouchHelperAdapter;
import com.app.foodmandu.feature.cart.util.SimpleItemTouchHelperCallback;

import java.util.Collections;

public class CartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.cart_product_item, parent, false);
        final CartItemHolder holder = new CartItemHolder(view);
        TextView serialView = (TextView) view.findViewById(R.id.product_serial);
        TextView nameView = (TextView) view.findViewById(R.id.product_name);
        TextView priceView = (TextView) view.findViewById(R.id.product_price);

        ImageView removeImage = (ImageView) view.findViewById(R.id.cart_product_remove);


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {


        // Opacity is reset to fully opaque on every bind, so a recycled row does not keep an alpha
        // set on it earlier.
        viewHolder.itemView.setAlpha(1);
        throw null;

    }

    @Override
    public void onItemDismiss(int position) {
        throw null;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(null, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(null, i, i - 1);
            }
        }
        // A single move notification from the old position to the new one lets RecyclerView
        // animate the row directly to its target slot.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    /**
     * Static holder that keeps only the row view.
     */
    public static class CartItemHolder extends RecyclerView.ViewHolder {

        public CartItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A new ItemTouchHelper is created on each attach, with this adapter passed as the
        // receiver of its gesture callbacks.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(this,null);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

    }

}
