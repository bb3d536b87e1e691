/*
 * Adapts a list of short-cut rows for a RecyclerView.
 */
package com.app.foodmandu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleRVAdapter extends RecyclerView.Adapter<SimpleRVAdapter.SimpleViewHolder> {

    @Override
    public final SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_short_cut, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        // The holder listens for clicks on the whole row, so a tap anywhere on the item reaches
        // SimpleViewHolder.onClick.
        view.setOnClickListener(holder);
        // The holder keeps the text view, so binding can reach it without looking it up again.
        holder.textView = (TextView) view.findViewById(R.id.text_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        return holder;
    }

    @Override
    public final int getItemCount() {
        throw null;
    }

    @Override
    public final void onBindViewHolder(SimpleViewHolder holder, int position) {
        TextView textView = holder.textView;
        throw null;
    }

    public interface ShortCutClickListener {
    }

    /**
     * Holds one row's views and also serves as that row's click listener.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public SimpleViewHolder(View view) {
            super(view);
        }

        @Override
        public final void onClick(View view) {
            getAdapterPosition();
            throw null;
        }
    }
}
