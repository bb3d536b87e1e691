/*
 * Connects a LargeVerticalViewHolder's view fields to the views in its row layout, and disconnects
 * them again. The constructor looks up each required view by id in source and stores it on the
 * target, and unbind clears every field. Each binding can be unbound once; a second unbind throws.
 */
package com.app.foodmandu.feature.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class LargeVerticalAndSliderAdapter$LargeVerticalViewHolder_ViewBinding implements Unbinder {
    public LargeVerticalAndSliderAdapter.LargeVerticalViewHolder target;

    @UiThread
    public LargeVerticalAndSliderAdapter$LargeVerticalViewHolder_ViewBinding(LargeVerticalAndSliderAdapter.LargeVerticalViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted field name goes into that error message.
        target.resName = Utils.findRequiredViewAsType(source, R.id.res_name, "field 'resName'", TextView.class);
        target.resLocation = Utils.findRequiredViewAsType(source, R.id.res_location, "field 'resLocation'", TextView.class);
        target.resCategory = Utils.findRequiredViewAsType(source, R.id.res_category, "field 'resCategory'", TextView.class);
        target.resLogo = Utils.findRequiredViewAsType(source, R.id.res_logo, "field 'resLogo'", ImageView.class);
        target.rcvSpotlightImage = Utils.findRequiredViewAsType(source, R.id.rcv_spotlight_image, "field 'rcvSpotlightImage'", RecyclerView.class);
        target.vwDivider = Utils.findRequiredView(source, R.id.vw_divider, "field 'vwDivider'");
    }

    @Override
    public final void unbind() {
        LargeVerticalAndSliderAdapter.LargeVerticalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields makes any later unbind fail the check
        // above.
        this.target = null;

        target.resName = null;
        target.resLocation = null;
        target.resCategory = null;
        target.resLogo = null;
        target.rcvSpotlightImage = null;
        target.vwDivider = null;
    }
}
