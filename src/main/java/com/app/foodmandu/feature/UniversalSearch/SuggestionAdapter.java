/*
 * RecyclerView adapter for search suggestion rows. Each row is inflated from the main parent
 * layout and wrapped in a holder that finds its title text and icon once and listens for taps on
 * the whole row.
 */
package com.app.foodmandu.feature.UniversalSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false still applies the parent's layout params, but leaves
        // adding the row to the RecyclerView itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.elv_main_parent, viewGroup, false);
        return new SuggestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder suggestionViewHolder, int i) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    public interface SuggestionClickedListener {
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to the adapter instance that
     * created it.
     */
    public class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView image;

        public SuggestionViewHolder(@NonNull View itemView) {
            super(itemView);

            // The views are found once per holder, so later use of the row needs no new search of
            // the view tree.
            title = (TextView) itemView.findViewById(R.id.elv_main_parent_food_title);

            image = (ImageView) itemView.findViewById(R.id.elv_main_parent_food_icon);
            // The holder is the click listener for the entire row, not only for the title or the
            // icon.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();
            throw null;
        }
    }
}
