/*
 * Turns a tap on a row's first-team option into onFirstTeamClicked, passing that row's adapter
 * position.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.view.View;

import com.app.foodmandu.model.listener.MatchPredictionClickListener;

class FirstTeamClickListener implements View.OnClickListener
{
    public final MatchPredictionAdapter.MatchPredectionViewHolder holder;
    public final MatchPredictionClickListener listener;

    public FirstTeamClickListener(MatchPredictionAdapter.MatchPredectionViewHolder holder, MatchPredictionClickListener listener)
    {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view)
    {
        // This can be RecyclerView.NO_POSITION (-1) when the holder is no longer bound or a layout
        // update is pending, and the value is passed on unchanged.
        int pos = this.holder.getAdapterPosition();
        this.listener.onFirstTeamClicked(pos);
    }
}
