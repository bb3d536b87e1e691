/*
 * Receives the loaded match list and copies it into the activity's shared list, then refreshes the
 * adapter; an empty list shows a no-matches dialog instead.
 */
package com.app.foodmandu.feature.predictAndWin;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.http.MatchPredictionHttpService;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.routes.Routes;

import java.util.ArrayList;

class MatchesLoadedListener implements MatchPredictionHttpService.MatchPredectionHttpServiceListener
{
    public final MatchPredictionActivity activity;

    public MatchesLoadedListener(MatchPredictionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onMatchesLoaded(ArrayList matchArrayList)
    {
        matchArrayList.toString();
        // Clearing first makes a reload replace the old rows rather than add to them.
        this.activity.matches.clear();
        if (!matchArrayList.isEmpty())
        {
            this.activity.matches.addAll(matchArrayList);
        }
        else
        {
            Util.showFailureOkay(this.activity, this.activity.getString(R.string.no_matches_to_predict), new NoMatchesBackCallback(this.activity));
        }
        // Runs in both branches, so an empty result also removes any rows shown before.
        this.activity.adapter.notifyDataSetChanged();

    }


    @Override
    public final void onServiceUnavailable(String failureCode)
    {
        Routes.showServiceUnavailable(this.activity, failureCode);
    }
}
