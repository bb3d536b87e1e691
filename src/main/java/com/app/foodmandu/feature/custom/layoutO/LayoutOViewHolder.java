/*
 * Holds the four views of one two-subtitle list row: an image, a title and two subtitles. The
 * fields are package-private and start null. They are filled by binding against the row view
 * passed to the constructor, as LayoutOAdapter does right after creating each holder.
 */
package com.app.foodmandu.feature.custom.layoutO;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;

import butterknife.BindView;

public class LayoutOViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_layout_o_with_two_subtitles_image)
    ImageView image;

    @BindView(R.id.list_item_layout_o_with_two_subtitles_subtitle1)
    TextView txtSubTitle1;

    @BindView(R.id.list_item_layout_o_with_two_subtitles_title)
    TextView txtTitle;

    @BindView(R.id.list_item_layout_o_with_two_subtitles_subtitle2)
    TextView txtSubTitle2;

    public LayoutOViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
