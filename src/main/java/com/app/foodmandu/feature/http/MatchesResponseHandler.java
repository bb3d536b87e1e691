/*
 * Turns the match list reply into Match objects and always answers the listener. Success calls
 * onMatchesLoaded, even when parsing fails partway. A failure, or a service-unavailable signal,
 * calls onServiceUnavailable with a message. No progress is handled here.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.Match;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MatchesResponseHandler implements AsyncHttpResponseHandler {
    public final MatchPredictionHttpService service;
    public final MatchPredictionHttpService.MatchPredectionHttpServiceListener listener;

    public MatchesResponseHandler(MatchPredictionHttpService service,
                                        MatchPredictionHttpService.MatchPredectionHttpServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        // A null body gives an empty list rather than an error.
        ArrayList matches = new ArrayList();
        if (responseBody != null) {
            String body = new String(responseBody);

            matches = new ArrayList();
            try {
                // getString returns the matches value as text whether it is a string or an array,
                // and that text is then parsed again as an array.
                JSONArray matchArray = new JSONArray(new JSONObject(body).getString("matches"));
                for (int index = 0; index < matchArray.length(); index++) {
                    JSONObject matchObject = matchArray.getJSONObject(index);
                    Match match = new Match();
                    // Every key is required. A missing or mistyped key throws, ends the loop, and
                    // leaves only the matches parsed before it. For example, if the third entry
                    // lacks optionDraw_id, the listener receives two matches.
                    match.setMatchId(matchObject.getInt("id"));
                    match.setQuestion(matchObject.getString("question"));
                    match.setTeamOneId(matchObject.getInt("optionA_id"));
                    match.setTeamTwoId(matchObject.getInt("optionB_id"));
                    match.setTeamOne(matchObject.getString("optionA_title"));
                    match.setTeamTwo(matchObject.getString("optionB_title"));
                    match.setTeamOneFlag(matchObject.getString("optionA_image"));
                    match.setTeamTwoFlag(matchObject.getString("optionB_image"));
                    match.setHasDrawOption(matchObject.getBoolean("has_DrawOption"));
                    match.setOptionDrawId(matchObject.getInt("optionDraw_id"));
                    matches.add(match);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called even after a parse error, with whatever was collected.
        this.listener.onMatchesLoaded(matches);
    }

    @Override
    public final void onFailure(int statusCode, String responseBody, Throwable error) {
        String message;
        // The throwable's message is used when there is one; otherwise the
        // failed_to_load_match_data text is used. The status code and body are not read.
        if (error != null && error.getMessage() != null) {
            message = error.getMessage();
        } else {
            message = this.service.activity.getString(R.string.failed_to_load_match_data);
        }
        this.listener.onServiceUnavailable(message);
    }

    @Override
    public final void onFinish() {
    }

    /**
     * Passed straight to the listener; failures reach it through this same callback.
     */
    @Override
    public final void onServiceUnavailable(String message) {
        this.listener.onServiceUnavailable(message);
    }
}
