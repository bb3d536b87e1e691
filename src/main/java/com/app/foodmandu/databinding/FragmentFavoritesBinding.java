/*
 * Binds the favorites screen from an already inflated root: an included toolbar, the favorites
 * RecyclerView and a View under the id cookbookMasterView. There is no inflate method, so callers
 * inflate R.layout.fragment_favorites themselves and pass the root to bind.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.fragment_favorites, looked up by id.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; callers reach it through getRoot.
     */
    private final LinearLayout rootView;
    public final LayoutToolbarDefBinding layoutToolbarDef;
    public final RecyclerView rvFavorites;
    public final View cookbookMasterView;

    private FragmentFavoritesBinding(LinearLayout rootView, LayoutToolbarDefBinding layoutToolbarDef,
            RecyclerView rvFavorites, View cookbookMasterView) {
        this.rootView = rootView;
        this.layoutToolbarDef = layoutToolbarDef;
        this.rvFavorites = rvFavorites;
        this.cookbookMasterView = cookbookMasterView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFavoritesBinding bind(View rootView) {
        // The toolbar include's root is looked up and handed to LayoutToolbarDefBinding.bind.
        // cookbookMasterView is kept as a plain View, so any view type carrying that id fits.
        return new FragmentFavoritesBinding((LinearLayout) rootView,
                LayoutToolbarDefBinding.bind(rootView.findViewById(R.id.layoutToolbarDef)),
                (RecyclerView) rootView.findViewById(R.id.rvFavorites),
                rootView.findViewById(R.id.cookbookMasterView));
    }
}
