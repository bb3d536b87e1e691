package com.app.foodmandu.feature.http;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.Match;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the matches response into Match objects for the listener.
 */
class MatchesResponseHandler implements AsyncHttpResponseHandler {
    public final MatchPredictionHttpService service;
    public final MatchPredictionHttpService.MatchPredectionHttpServiceListener listener;

    public MatchesResponseHandler(MatchPredictionHttpService service,
                                        MatchPredictionHttpService.MatchPredectionHttpServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(byte[] bArr, int i) {
        // The listener always receives a list, which is empty when the body is null.
        ArrayList arrayList = new ArrayList();
        if (bArr != null) {
            String str = new String(bArr);

            arrayList = new ArrayList();
            try {
                // The matches value is read as text and parsed again, so it works whether the
                // field holds an array or a string containing one.
                JSONArray jSONArray = new JSONArray(new JSONObject(str).getString("matches"));
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    Match match = new Match();
                    // Every field is required. A missing one stops parsing, keeping the matches
                    // already read and dropping the rest.
                    match.setMatchId(jSONObject.getInt("id"));
                    match.setQuestion(jSONObject.getString("question"));
                    match.setTeamOneId(jSONObject.getInt("optionA_id"));
                    match.setTeamTwoId(jSONObject.getInt("optionB_id"));
                    match.setTeamOne(jSONObject.getString("optionA_title"));
                    match.setTeamTwo(jSONObject.getString("optionB_title"));
                    match.setTeamOneFlag(jSONObject.getString("optionA_image"));
                    match.setTeamTwoFlag(jSONObject.getString("optionB_image"));
                    match.setHasDrawOption(jSONObject.getBoolean("has_DrawOption"));
                    match.setOptionDrawId(jSONObject.getInt("optionDraw_id"));
                    arrayList.add(match);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is called even after a parse error, with whatever was parsed.
        this.listener.onMatchesLoaded(arrayList);
    }

    @Override
    public final void onFailure(int i, String str, Throwable th) {
        String message;
        if (th != null && th.getMessage() != null) {
            message = th.getMessage();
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
    public final void onServiceUnavailable(String str) {
        this.listener.onServiceUnavailable(str);
    }
}
