/*
 * Shows a vertical list of reference items. Each row has a title, two subtitles, a logo and, when
 * the item holds nested items, a horizontal strip of their images. onBindViewHolder copies the
 * nested list, stamps each nested item with the outer row's layout item id, and hands the copy to
 * a new LargeVerticalAndSliderImagesAdapter that shares the same click listener. A tap on a row or
 * on one of its images therefore reaches the listener as a layout item id and a link id.
 */
package com.app.foodmandu.feature.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.foodmandu.R;
import com.app.foodmandu.model.ReferenceItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LargeVerticalAndSliderAdapter
        extends RecyclerView.Adapter<LargeVerticalAndSliderAdapter.LargeVerticalViewHolder> {

    public final Context context;
    public final List<ReferenceItem> items;
    public final OnLayoutJElementClickListener clickListener;

    public LargeVerticalAndSliderAdapter(Context context,
                                         List<ReferenceItem> items,
                                         OnLayoutJElementClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public final LargeVerticalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_large_vertical, parent, false);
        return new LargeVerticalViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull final LargeVerticalViewHolder holder, final int position) {

        List<ReferenceItem> referenceItemList;

        if (items.get(position) != null) {
            if (items.get(position).referenceItemList != null
                    && !items.get(position).referenceItemList.isEmpty()) {

                referenceItemList = items.get(position).referenceItemList;
                // The copy is shallow: setLayoutItemId below changes the same ReferenceItem
                // objects that the outer item holds.
                ArrayList<ReferenceItem> referenceItemList1 =
                        new ArrayList<>(referenceItemList);

                holder.rcvSpotlightImage.setVisibility(View.VISIBLE);

                for (ReferenceItem item : referenceItemList1) {
                    // Every nested item gets the outer row's layout item id, so a tap on an image
                    // reports the row it sits in.
                    item.setLayoutItemId(items.get(holder.getAdapterPosition()).getLayoutItemId());
                }

                // Each bind builds a new layout manager and a new adapter, so a recycled holder
                // never shows the previous row's images.
                holder.rcvSpotlightImage.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                LargeVerticalAndSliderImagesAdapter largeVerticalAndSliderImagesAdapter = new LargeVerticalAndSliderImagesAdapter(referenceItemList1, clickListener);
                holder.rcvSpotlightImage.setAdapter(largeVerticalAndSliderImagesAdapter);
            } else {
                // Hiding the strip matters because holders are recycled and may still show images
                // from an earlier row.
                holder.rcvSpotlightImage.setVisibility(View.GONE);
            }
        }

        holder.resName.setText(items.get(position).getTitle());
        holder.resLocation.setText(items.get(position).getSubtitle1());
        holder.resCategory.setText(items.get(position).getSubtitle2());

        // A null or empty logo URL loads the app logo drawable instead.
        if ((items.get(position).getLogo() != null && !items.get(position).getLogo().isEmpty())) {
            Glide.with(holder.resLogo.getContext())
                    .load(items.get(position).getLogo())
                    .into(holder.resLogo);
        } else {
            Glide.with(holder.resLogo.getContext())
                    .load(R.drawable.foodmandu_logo)
                    .into(holder.resLogo);
        }

        // The divider is hidden only under the last row: with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == items.size() - 1) {
            holder.vwDivider.setVisibility(View.GONE);
        } else {
            holder.vwDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Declared as an inner class so that the click handler can read the adapter's items and
     * clickListener.
     */
    public class LargeVerticalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.res_name)
        TextView resName;
        @BindView(R.id.res_location)
        TextView resLocation;
        @BindView(R.id.res_category)
        TextView resCategory;
        @BindView(R.id.res_logo)
        ImageView resLogo;
        @BindView(R.id.rcv_spotlight_image)
        RecyclerView rcvSpotlightImage;
        @BindView(R.id.vw_divider)
        View vwDivider;

        public LargeVerticalViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the item at the current adapter position when tapped; a position of -1
                    // is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    long linkId = items.get(position).getLinkId();
                    int layout_item_id = items.get(position).getLayoutItemId();

                    // Passes the layout item id and then the link id, filling the interface's
                    // position and id parameters in that order.
                    clickListener.onElementClick(layout_item_id, linkId);
                }
            });

            // Must run before the colour lines below, because they use the fields that this call
            // fills.
            ButterKnife.bind(this, itemView);

            resName.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
            resLocation.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
            resCategory.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
        }
    }
}
