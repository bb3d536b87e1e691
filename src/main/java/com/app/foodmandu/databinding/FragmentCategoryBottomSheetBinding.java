/*
 * Binds a LinearLayout root whose one bound child is the category RecyclerView. inflate builds the
 * layout with the parent's layout params and adds it to the parent if asked. It then hands the
 * view to bind, which casts the root and finds the list by id.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_category_bottom_sheet: the list of menu categories.
 */
public final class FragmentCategoryBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView categoryRecyclerView;

    private FragmentCategoryBottomSheetBinding(LinearLayout root, RecyclerView categoryRecyclerView) {
        this.root = root;
        this.categoryRecyclerView = categoryRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentCategoryBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so attachToParent true with a null parent throws
        // at addView.
        View view = inflater.inflate(R.layout.fragment_category_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentCategoryBottomSheetBinding bind(View view) {
        // A missing categoryRecyclerView id gives a null field rather than an exception.
        return new FragmentCategoryBottomSheetBinding((LinearLayout) view, view.findViewById(R.id.categoryRecyclerView));
    }
}
