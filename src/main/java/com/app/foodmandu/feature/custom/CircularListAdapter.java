/*
 * Shows category items as an icon and a title per row, and turns a tap on a row into a category id
 * passed to the click listener's see-more behaviour. onCreateViewHolder inflates the rows,
 * onBindViewHolder fills them from items cast to CategoryItem, and each holder handles its own
 * taps. setOnCategoryClickListener must be called before any row is tapped.
 */
package com.app.foodmandu.feature.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;
import com.app.foodmandu.model.listener.CategoryItem;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutCategoryBindListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CircularListAdapter extends RecyclerView.Adapter<CircularListAdapter.CircularListViewHolder> {

    /**
     * A raw list; every element must be a CategoryItem, or binding fails with a
     * ClassCastException.
     */
    public final ArrayList items;
    public final Context mContext;
    public LayoutCategoryBindListener categoryClickListener;

    public void setOnCategoryClickListener(LayoutCategoryBindListener listener) {
        categoryClickListener = listener;
    }

    public CircularListAdapter(Context context, ArrayList arrayList) {
        mContext = context;
        items = arrayList;
    }

    @Override
    public final CircularListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.circular_list_item, viewGroup, false);
        CircularListViewHolder mh = new CircularListViewHolder(v);

        return mh;
    }

    @Override
    public final void onBindViewHolder(final CircularListViewHolder circularListViewHolder, int i) {

        // getIcon must not be null. An empty icon falls back to the app logo drawable.
        if (((CategoryItem) items.get(i)).getIcon().isEmpty()) {
            Glide.with(circularListViewHolder.icon.getContext())
                    .load(R.drawable.foodmandu_logo)
                    .into(circularListViewHolder.icon);
        } else {
            Glide.with(circularListViewHolder.icon.getContext())
                    .load(((CategoryItem) items.get(i)).getIcon())
                    .into(circularListViewHolder.icon);
        }
        circularListViewHolder.title.setText(((CategoryItem) items.get(i)).getTitle());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class CircularListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;

        public CircularListViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = itemView.findViewById(R.id.img_logo);
            title = itemView.findViewById(R.id.txt_title);
        }

        @Override
        public final void onClick(View v) {
            LayoutCategoryBindListener listener = categoryClickListener;
            int adapterPosition = getAdapterPosition();
            // Looks up the id in the listener's own categories list at this adapter position, not
            // in items, so the two lists must line up entry for entry.
            listener.viewHolder.seeMoreBehaviour.invoke(((CategoryItem) listener.categories.get(adapterPosition)).getCategoryId());
        }
    }
}
