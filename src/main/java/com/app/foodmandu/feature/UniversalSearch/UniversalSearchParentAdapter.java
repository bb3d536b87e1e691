/*
 * RecyclerView adapter for universal search result groups with two row kinds, footer and content,
 * whose integer view types are the ViewType ordinals. Content rows come from the main parent item
 * layout. Their holder looks up a navigation icon, a title, a variety text, a nested RecyclerView
 * for child items and the row's LinearLayout. Footer rows use the footer layout and the same
 * holder class.
 */
package com.app.foodmandu.feature.UniversalSearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;

public class UniversalSearchParentAdapter extends RecyclerView.Adapter<UniversalSearchParentAdapter.ParentAdapterUniversalSearchViewHolder> {


    /**
     * The ordinals are the view type ids, FOOTER 0 and CONTENT 1, so reordering these constants
     * changes the ids.
     */
    public enum ViewType {
        FOOTER, CONTENT
    }

    @Override
    public UniversalSearchParentAdapter.ParentAdapterUniversalSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type, CONTENT's 1 included, falls through to the content layout.
        if (viewType == ViewType.FOOTER.ordinal()) {
            final View view = AppHelpers.inflate(parent, R.layout.activity_universal_search_footer, parent, false);
            ParentAdapterUniversalSearchViewHolder vh = new ParentAdapterUniversalSearchViewHolder(view);
            return vh;
        } else {
            final View view = AppHelpers.inflate(parent, R.layout.elv_main_parent_item, parent, false);
            ParentAdapterUniversalSearchViewHolder parentAdapterUniversalSearchViewHolder = new ParentAdapterUniversalSearchViewHolder(view);

            return parentAdapterUniversalSearchViewHolder;


        }
    }

    @Override
    public void onBindViewHolder(UniversalSearchParentAdapter.ParentAdapterUniversalSearchViewHolder holder, int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }


    /**
     * The same constructor runs for footer rows, where these ids may be absent. findViewById then
     * gives null, and casting null raises no error.
     */
    public class ParentAdapterUniversalSearchViewHolder extends RecyclerView.ViewHolder {

        public ParentAdapterUniversalSearchViewHolder(@NonNull View itemView) {
            super(itemView);

            ImageView navigateImage = (ImageView) itemView.findViewById(R.id.elv_main_parent_food_titleNavIcon);

            TextView title = (TextView) itemView.findViewById(R.id.elv_main_parent_food_itemtitle);

            TextView variety = (TextView) itemView.findViewById(R.id.elv_main_parent_food_itemvariety);
            RecyclerView rv = (RecyclerView) itemView.findViewById(R.id.elv_recycler_view_child);

            LinearLayout ll_parent_item = (LinearLayout) itemView.findViewById(R.id.elv_main_parent_item_ll);
        }
    }

    @Override
    public int getItemViewType(int position) {
        throw null;
    }

}
