/*
 * Holds the views of the category detail layout: three included layouts as their own bindings, a
 * list and a text view. Instances come only from the public constructor, which stores each
 * argument without checks, so a null passed in stays null until the field is used.
 */
package com.app.foodmandu.databinding;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.util.CustomFont.CustomFontTextView;

/**
 * Views of R.layout.activity_category_detail; the category screen binds them by hand.
 */
public final class ActivityCategoryDetailBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so callers reach the root only through getRoot.
     */
    private final FrameLayout rootView;
    public final SlideShowRestaurantFragmentListBinding includeSlider;
    public final LytMenuCategoryToolsBinding includeSortTools;
    public final ToolbarCategorydetailBinding includeToolbar;
    public final RecyclerView recyclerview;
    public final CustomFontTextView txtItem;

    /**
     * The three included layouts must arrive as already built bindings, not as raw views.
     */
    public ActivityCategoryDetailBinding(FrameLayout rootView, SlideShowRestaurantFragmentListBinding includeSlider,
            LytMenuCategoryToolsBinding includeSortTools, ToolbarCategorydetailBinding includeToolbar,
            RecyclerView recyclerview, CustomFontTextView txtItem) {
        this.rootView = rootView;
        this.includeSlider = includeSlider;
        this.includeSortTools = includeSortTools;
        this.includeToolbar = includeToolbar;
        this.recyclerview = recyclerview;
        this.txtItem = txtItem;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
