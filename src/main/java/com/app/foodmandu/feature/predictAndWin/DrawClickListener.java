/*
 * Forwards a tap on a match row's draw option to the prediction listener, passing the row's
 * current adapter position.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.view.View;

import com.app.foodmandu.model.listener.MatchPredictionClickListener;

class DrawClickListener implements View.OnClickListener {

    public final MatchPredictionAdapter.MatchPredectionViewHolder holder;
    public final MatchPredictionClickListener listener;

    public DrawClickListener(MatchPredictionAdapter.MatchPredectionViewHolder holder, MatchPredictionClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time rather than in the constructor, so a recycled holder
        // reports the row it shows now.
        int pos = this.holder.getAdapterPosition();
        this.listener.onDrawSelected(pos);
    }
}
