// Stand-in for SectionedRecyclerViewAdapter's Section: one header and its items within the adapter.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    final SectionParameters parameters;

    public Section(SectionParameters sectionParameters) {
        parameters = sectionParameters;
    }

    public final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("getHeaderViewHolder is not overridden");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * This counts content plus header only; the library also counts a footer and a loading, failed
     * or empty row.
     */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }
}
