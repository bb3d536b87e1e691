/*
 * Holds the store search screen's views: the query field with its clear and back buttons, and a
 * suggestions section. It also holds a results section with its query label, count label and
 * product grid, a no-result section, and an included progress layout. inflate builds the tree from
 * the layout, and bind casts the root. The constructor then resolves every view once from that
 * root.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.activity_store_search: the search box, suggestions and the grid of found products.
 */
public final class ActivityStoreSearchBinding implements ViewBinding {
    public final FrameLayout root;
    public final EditText etSearch;
    public final ImageView ivClear;
    public final ImageView btnBack;
    public final LinearLayout llSuggestions;
    public final RecyclerView rvSuggestions;
    public final LinearLayout llResults;
    public final TextView tvQuery;
    public final TextView tvResultsCount;
    public final RecyclerView rvFoodList;
    public final LinearLayout llNoResult;
    public final TextView tvNoItem;
    /**
     * Named after the id of its include tag. As a nested binding, it exposes the progress views
     * through its own fields rather than as views here.
     */
    public final LayoutStoreProgressBinding include;

    /**
     * An id absent from the layout leaves the field null. For include, that null is what goes on
     * to LayoutStoreProgressBinding.bind.
     */
    private ActivityStoreSearchBinding(FrameLayout root) {
        this.root = root;
        this.etSearch = root.findViewById(R.id.etSearch);
        this.ivClear = root.findViewById(R.id.ivClear);
        this.btnBack = root.findViewById(R.id.btnBack);
        this.llSuggestions = root.findViewById(R.id.llSuggestions);
        this.rvSuggestions = root.findViewById(R.id.rvSuggestions);
        this.llResults = root.findViewById(R.id.llResults);
        this.tvQuery = root.findViewById(R.id.tvQuery);
        this.tvResultsCount = root.findViewById(R.id.tvResultsCount);
        this.rvFoodList = root.findViewById(R.id.rvFoodList);
        this.llNoResult = root.findViewById(R.id.llNoResult);
        this.tvNoItem = root.findViewById(R.id.tvNoItem);
        this.include = LayoutStoreProgressBinding.bind(root.findViewById(R.id.include));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityStoreSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityStoreSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only supplies LayoutParams. Attaching
        // then happens through addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_store_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityStoreSearchBinding bind(View view) {
        // The root must be a FrameLayout or the cast throws ClassCastException.
        return new ActivityStoreSearchBinding((FrameLayout) view);
    }
}
