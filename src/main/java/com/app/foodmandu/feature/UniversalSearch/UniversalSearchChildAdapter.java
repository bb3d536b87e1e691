/*
 * RecyclerView adapter for child item rows nested inside a universal search result group. Each row
 * is inflated from the sub-child item layout through the AppHelpers inflate helper and wrapped in
 * a holder that stores no views of its own.
 */
package com.app.foodmandu.feature.UniversalSearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;

public class UniversalSearchChildAdapter extends RecyclerView.Adapter<UniversalSearchChildAdapter.ChildAdapterUniversalSearchViewholder> {


    @Override
    public UniversalSearchChildAdapter.ChildAdapterUniversalSearchViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row unattached, so the RecyclerView adds it itself once the
        // holder is returned.
        View view = AppHelpers.inflate(parent, R.layout.elv_item_sub_child, parent, false);
        UniversalSearchChildAdapter.ChildAdapterUniversalSearchViewholder childAdapterUniversalSearchViewholder = new UniversalSearchChildAdapter.ChildAdapterUniversalSearchViewholder(view);
        TextView title = (TextView) view.findViewById(R.id.elv_food_childitem_title);

        TextView variety = (TextView) view.findViewById(R.id.elv_food_childitemvariety);


        return childAdapterUniversalSearchViewholder;

    }

    @Override
    public void onBindViewHolder(UniversalSearchChildAdapter.ChildAdapterUniversalSearchViewholder holder, int position) {
        throw null;
    }


    @Override
    public int getItemCount() {
        throw null;
    }

    /**
     * Static nested holder: it keeps no reference to the adapter and holds nothing beyond the row
     * view.
     */
    public static class ChildAdapterUniversalSearchViewholder extends RecyclerView.ViewHolder  {

        public ChildAdapterUniversalSearchViewholder(View itemView) {
            super(itemView);
        }
    }
}
