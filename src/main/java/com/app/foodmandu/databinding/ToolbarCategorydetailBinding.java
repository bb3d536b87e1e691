/*
 * Plain holder for the category toolbar's sort button and arrow, back and help icons, and title.
 * Unlike the other bindings here, it neither implements ViewBinding nor looks anything up, so the
 * caller must find and pass every view itself.
 */
package com.app.foodmandu.databinding;

import android.widget.ImageView;
import com.app.foodmandu.util.CustomFont.CustomFontTextView;

/**
 * Views of R.layout.toolbar_categorydetail that the category screen uses.
 */
public final class ToolbarCategorydetailBinding {
    public final CustomFontTextView btnSortBy;
    public final ImageView imgSortArrow;
    public final ImageView btnBack;
    public final ImageView imgHelp;
    public final CustomFontTextView txtTitle;

    public ToolbarCategorydetailBinding(CustomFontTextView btnSortBy, ImageView imgSortArrow, ImageView btnBack,
            ImageView imgHelp, CustomFontTextView txtTitle) {
        this.btnSortBy = btnSortBy;
        this.imgSortArrow = imgSortArrow;
        this.btnBack = btnBack;
        this.imgHelp = imgHelp;
        this.txtTitle = txtTitle;
    }
}
