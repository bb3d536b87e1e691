/*
 * RecyclerView adapter whose onCreateViewHolder inflates the two-subtitle list item for each new
 * holder and binds the holder's views to its fields through ButterKnife.
 */
package com.app.foodmandu.feature.custom.layoutO;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;

import butterknife.ButterKnife;

public class LayoutOAdapter extends RecyclerView.Adapter<LayoutOViewHolder> {

    @NonNull
    @Override
    public LayoutOViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutOViewHolder holder = new LayoutOViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_layout_o_with_two_subtitles, parent, false));
        // Binding once per created holder fills its @BindView fields; recycled holders keep these
        // views for later binds.
        ButterKnife.bind(holder, holder.itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutOViewHolder holder, int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }


}
