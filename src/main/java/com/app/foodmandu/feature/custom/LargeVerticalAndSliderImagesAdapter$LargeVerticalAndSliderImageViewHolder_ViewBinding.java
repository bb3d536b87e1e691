/*
 * Fills and clears the image field and the caption field of a
 * LargeVerticalAndSliderImageViewHolder. The constructor finds both views by id in source and
 * throws if either one is missing or of another type, and unbind nulls them. Each binding can be
 * unbound once; after that unbind throws.
 */
package com.app.foodmandu.feature.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class LargeVerticalAndSliderImagesAdapter$LargeVerticalAndSliderImageViewHolder_ViewBinding implements Unbinder {
    public LargeVerticalAndSliderImagesAdapter.LargeVerticalAndSliderImageViewHolder target;

    @UiThread
    public LargeVerticalAndSliderImagesAdapter$LargeVerticalAndSliderImageViewHolder_ViewBinding(LargeVerticalAndSliderImagesAdapter.LargeVerticalAndSliderImageViewHolder target, View source) {
        this.target = target;

        target.layoutJImage = Utils.findRequiredViewAsType(source, R.id.layout_j_image, "field 'layoutJImage'", ImageView.class);
        target.pricecaptionTextJ = Utils.findRequiredViewAsType(source, R.id.pricecaption_text_j, "field 'pricecaptionTextJ'", TextView.class);
    }

    @Override
    public final void unbind() {
        LargeVerticalAndSliderImagesAdapter.LargeVerticalAndSliderImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind fails the check above before it touches the fields.
        this.target = null;

        target.layoutJImage = null;
        target.pricecaptionTextJ = null;
    }
}
