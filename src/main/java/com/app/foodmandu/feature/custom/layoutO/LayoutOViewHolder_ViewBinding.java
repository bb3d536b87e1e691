/*
 * Binds and unbinds the four view fields of a LayoutOViewHolder. The constructor looks up each
 * view by id in the source view, stores it in the holder and keeps the holder as target. unbind
 * nulls those fields and the target. It can succeed only once per binding: a second call finds the
 * target null and throws IllegalStateException.
 */
package com.app.foodmandu.feature.custom.layoutO;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.app.foodmandu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LayoutOViewHolder_ViewBinding implements Unbinder {


    public LayoutOViewHolder target;

    @UiThread
    public LayoutOViewHolder_ViewBinding(LayoutOViewHolder target, View source) {

        this.target = target;

        // findRequiredViewAsType throws when no view with this id is found, and the quoted field
        // name identifies the field in that error.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.list_item_layout_o_with_two_subtitles_title, "field 'txtTitle'", TextView.class);
        target.txtSubTitle1 = Utils.findRequiredViewAsType(source, R.id.list_item_layout_o_with_two_subtitles_subtitle1, "field 'txtSubTitle1'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.list_item_layout_o_with_two_subtitles_image, "field 'image'", ImageView.class);
        target.txtSubTitle2 = Utils.findRequiredViewAsType(source, R.id.list_item_layout_o_with_two_subtitles_subtitle2, "field 'txtSubTitle2'", TextView.class);
    }

    @Override
    public void unbind() {

        LayoutOViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any repeat call stop at the null check above.
            this.target = null;
            target.txtTitle = null;
            target.txtSubTitle1 = null;
            target.image = null;
            target.txtSubTitle2 = null;
        }
    }
}
