/*
 * Turns a row tap into a confirmation dialog. It looks up the Match at the tapped position in the
 * activity's list and passes showConfirmDialog its match id, the chosen option id and a message.
 */
package com.app.foodmandu.feature.predictAndWin;

import com.app.foodmandu.R;
import com.app.foodmandu.model.Match;
import com.app.foodmandu.model.listener.MatchPredictionClickListener;

class PredictionPickListener implements MatchPredictionClickListener
{
    public final MatchPredictionActivity activity;

    public PredictionPickListener(MatchPredictionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFirstTeamClicked(int position)
    {
        // The message is prefix + team name + suffix with nothing inserted between them, so any
        // spacing must come from the two string resources.
        String str = this.activity.getString(R.string.predict_team_prefix) + ((Match)this.activity.matches.get(position)).getTeamOne() + this.activity.getString(R.string.predict_team_suffix);
        // A position outside the list, such as RecyclerView.NO_POSITION (-1), makes ArrayList.get
        // throw IndexOutOfBoundsException.
        MatchPredictionActivity.showConfirmDialog(this.activity, ((Match)this.activity.matches.get(position)).getMatchId(), ((Match)this.activity.matches.get(position)).getTeamOneId(), str);
    }


    @Override
    public final void onDrawSelected(int position)
    {
        // The draw pick uses the match's draw option id and a fixed message that names no team.
        MatchPredictionActivity.showConfirmDialog(this.activity, ((Match)this.activity.matches.get(position)).getMatchId(), ((Match)this.activity.matches.get(position)).getOptionDrawId(), this.activity.getString(R.string.predict_draw_confirm));
    }


    @Override
    public final void onSecondTeamClicked(int position)
    {
        String str = this.activity.getString(R.string.predict_team_prefix) + ((Match)this.activity.matches.get(position)).getTeamTwo() + this.activity.getString(R.string.predict_team_suffix);
        MatchPredictionActivity.showConfirmDialog(this.activity, ((Match)this.activity.matches.get(position)).getMatchId(), ((Match)this.activity.matches.get(position)).getTeamTwoId(), str);

    }
}
