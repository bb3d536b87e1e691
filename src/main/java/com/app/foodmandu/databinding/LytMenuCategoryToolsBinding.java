/*
 * Holds direct references to the sort and filter controls of the category tools layout, so callers
 * can read and change them without repeated lookups. The only way to get an instance is bind,
 * which hands an already-inflated root to the private constructor. The constructor runs one
 * findViewById per field and casts each result to the field's type. There is no inflate method
 * here, so the caller must inflate or include the layout before binding.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.lyt_menu_category_tools (the category list's sort and filter tools), looked up by id.
 */
public final class LytMenuCategoryToolsBinding implements ViewBinding {
    /**
     * Kept as a plain View because bind accepts any view; getRoot returns it unchanged.
     */
    private final View rootView;
    public final LinearLayout lltSortTools;
    public final View viewSortHeader;
    public final TextView txtAddress;
    public final TextView txtChangeLocation;
    public final TextView btnPrimaryFilter;
    public final TextView btnSecondaryFilter;
    public final CheckBox cbOpenNow;
    public final TextView txtRelevance;
    public final ImageView imgRelevance;
    public final View dividerRelevance;
    public final TextView txtDistance;
    public final ImageView imgDistance;
    public final TextView txtFavourites;
    public final ImageView imgFavourites;
    public final View dividerFavourites;
    public final TextView txtVendors;
    public final TextView txtFavouriteOnly;
    public final ImageView imgFavouriteOnly;
    public final Button btnApply;

    /**
     * Each lookup searches the root and its descendants once, here and never again, so the fields
     * keep the views present at bind time. An id absent from the tree leaves its field null, and a
     * view of a different class than the cast names throws ClassCastException while binding.
     */
    private LytMenuCategoryToolsBinding(View rootView) {
        this.rootView = rootView;
        this.lltSortTools = (LinearLayout) rootView.findViewById(R.id.llt_sort_tools);
        this.viewSortHeader = (View) rootView.findViewById(R.id.view_sort_header);
        this.txtAddress = (TextView) rootView.findViewById(R.id.txt_address);
        this.txtChangeLocation = (TextView) rootView.findViewById(R.id.txt_change_location);
        this.btnPrimaryFilter = (TextView) rootView.findViewById(R.id.btn_primary_filter);
        this.btnSecondaryFilter = (TextView) rootView.findViewById(R.id.btn_secondary_filter);
        this.cbOpenNow = (CheckBox) rootView.findViewById(R.id.cb_open_now);
        this.txtRelevance = (TextView) rootView.findViewById(R.id.txt_relevance);
        this.imgRelevance = (ImageView) rootView.findViewById(R.id.img_relevance);
        this.dividerRelevance = (View) rootView.findViewById(R.id.divider_relevance);
        this.txtDistance = (TextView) rootView.findViewById(R.id.txt_distance);
        this.imgDistance = (ImageView) rootView.findViewById(R.id.img_distance);
        this.txtFavourites = (TextView) rootView.findViewById(R.id.txt_favourites);
        this.imgFavourites = (ImageView) rootView.findViewById(R.id.img_favourites);
        this.dividerFavourites = (View) rootView.findViewById(R.id.divider_favourites);
        this.txtVendors = (TextView) rootView.findViewById(R.id.txt_vendors);
        this.txtFavouriteOnly = (TextView) rootView.findViewById(R.id.txt_favourite_only);
        this.imgFavouriteOnly = (ImageView) rootView.findViewById(R.id.img_favourite_only);
        this.btnApply = (Button) rootView.findViewById(R.id.btn_apply);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no null check, so a null root fails with a NullPointerException on the first lookup
     * in the constructor.
     */
    public static LytMenuCategoryToolsBinding bind(View rootView) {
        return new LytMenuCategoryToolsBinding(rootView);
    }
}
