/*
 * Shows a horizontal row of images, one per reference item, each with an optional price caption.
 * Binding loads the image URL with a rectangle placeholder and fades the picture in once it is
 * ready. Tapping an image sends its layout item id and link id to the click listener given to the
 * constructor, such as the one LargeVerticalAndSliderAdapter passes in.
 */
package com.app.foodmandu.feature.custom;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.foodmandu.R;
import com.app.foodmandu.model.ReferenceItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class LargeVerticalAndSliderImagesAdapter extends RecyclerView.Adapter<LargeVerticalAndSliderImagesAdapter.LargeVerticalAndSliderImageViewHolder> {

    public final ArrayList<ReferenceItem> items;
    public final OnLayoutJElementClickListener clickListener;

    public LargeVerticalAndSliderImagesAdapter(ArrayList<ReferenceItem> referenceItems, OnLayoutJElementClickListener clickListener) {
        items = referenceItems;
        this.clickListener = clickListener;
    }

    @Override
    public final LargeVerticalAndSliderImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_layout_a_single_image, parent, false);
        return new LargeVerticalAndSliderImageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final LargeVerticalAndSliderImageViewHolder holder, int position) {

        final ReferenceItem referenceItem = items.get(position);

        // A null item returns before any view is set, so the holder keeps whatever an earlier bind
        // showed.
        if (referenceItem == null) {
            return;
        }

        // The image URL must not be null; an empty one loads nothing and clears the previous image.
        if (!referenceItem.getImageUrl().isEmpty()) {
            RequestBuilder imagepath;

            // The placeholder shows in the image view until the load finishes.
            imagepath = (RequestBuilder) Glide
                    .with(holder.layoutJImage.getContext())
                    .load(referenceItem.getImageUrl())
                    .placeholder(R.drawable.placeholder_rectangle);
            imagepath.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide carry on with its normal failure handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Animates the view's alpha from 0 to 1 over 1000 ms, starting slowly and
                    // speeding up.
                    Animation fadeIn = new AlphaAnimation(0, 1);
                    fadeIn.setInterpolator(new AccelerateInterpolator());
                    fadeIn.setDuration(1000);

                    holder.layoutJImage.startAnimation(fadeIn);
                    // Returning false lets Glide still set the loaded drawable on the view, so the
                    // fade plays over the new image.
                    return false;
                }
            })
                    .into(holder.layoutJImage);
        } else {
            Glide.with(holder.layoutJImage.getContext()).clear(holder.layoutJImage);
        }

        if (referenceItem.getSubtitle2() != null && !referenceItem.getSubtitle2().isEmpty()) {
            holder.pricecaptionTextJ.setText(referenceItem.getSubtitle2());
            holder.pricecaptionTextJ.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because a recycled holder may still show an earlier
            // item's caption.
            holder.pricecaptionTextJ.setVisibility(View.GONE);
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
    public class LargeVerticalAndSliderImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_j_image)
        ImageView layoutJImage;
        @BindView(R.id.pricecaption_text_j)
        TextView pricecaptionTextJ;

        public LargeVerticalAndSliderImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A position of -1 during a layout change is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    long linkId = items.get(getAdapterPosition()).getLinkId();
                    int layout_item_id = items.get(getAdapterPosition()).getLayoutItemId();

                    // Sends the layout item id first and the link id second, matching the
                    // interface's position and id order.
                    clickListener.onElementClick(layout_item_id, linkId);
                }
            });
            // Fills the two view fields that onBindViewHolder uses, so it runs in the constructor
            // before any bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
