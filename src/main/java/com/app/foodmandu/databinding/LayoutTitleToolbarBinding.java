/*
 * Binds an already inflated toolbar row, keeping the root, the back image and the title text, each
 * found once in bind.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of layout_title_toolbar: a back image and the screen's title.
 */
public final class LayoutTitleToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backImageIv;
    public final TextView toolbarTitleTv;

    private LayoutTitleToolbarBinding(LinearLayout root, ImageView backImageIv, TextView toolbarTitleTv) {
        this.root = root;
        this.backImageIv = backImageIv;
        this.toolbarTitleTv = toolbarTitleTv;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutTitleToolbarBinding bind(View root) {
        // Only bind is offered, so the caller supplies the inflated view; a root that is not a
        // LinearLayout throws ClassCastException and a missing id leaves that field null.
        return new LayoutTitleToolbarBinding((LinearLayout) root, root.findViewById(R.id.backImageIv),
                root.findViewById(R.id.toolbarTitleTv));
    }
}
