package com.app.foodmandu.model.listener;

/**
 * Picks in a match-prediction row.
 */
public interface MatchPredictionClickListener {
    void onFirstTeamClicked(int position);

    void onSecondTeamClicked(int position);

    void onDrawSelected(int position);
}
