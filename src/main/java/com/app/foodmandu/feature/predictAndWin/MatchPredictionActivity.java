/*
 * Shows a list of matches to predict and loads them through MatchPredictionHttpService. A tap on a
 * row asks the user to confirm before the pick is posted with this screen's order number. The
 * activity owns the matches list, the adapter and the service, and helper listeners reach them
 * through its public fields. Loading fills matches and refreshes the adapter, while a confirmed
 * pick is submitted and the screen then finishes with an isSuccess result extra.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.foodmandu.GodFatherActivity;
import com.app.foodmandu.R;
import com.app.foodmandu.feature.http.MatchPredictionHttpService;
import com.app.foodmandu.mvpArch.feature.preferredLocation.ActionSwitchListener;
import com.app.foodmandu.util.CallbackClickListener;
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class MatchPredictionActivity extends GodFatherActivity {

    public static final int initialCode = 0;

    @BindView(R.id.recyclerMatchList) RecyclerView recyclerMatchList;
    @BindView(R.id.toolbar) Toolbar toolbar;

    public MatchPredictionHttpService predictionService;

    public MatchPredictionAdapter adapter;
    /**
     * Holds Match objects, and the adapter keeps this same list object, so it must be refilled in
     * place rather than replaced.
     */
    public ArrayList matches;

    /**
     * Stays null when the launching intent has no "orderNo" extra, and is read only later, when a
     * prediction is submitted.
     */
    public String orderNo;


    // Asks the user to confirm the chosen option before the prediction is submitted
    public static void showConfirmDialog(MatchPredictionActivity activity, int matchId, int optionId, String msg){
        String title = activity.getString(R.string.predictConfirmTitle);
        PredictionConfirmCallback handler = new PredictionConfirmCallback(activity, matchId, optionId);

        // With a null or empty message no dialog appears, so the prediction is never submitted.
        if(msg != null && !msg.isEmpty()) {
            SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
            alertDialog.setTitleText(title);
            alertDialog.setContentText(msg);
            alertDialog.setCancelText("No");
            alertDialog.setConfirmText("Yes");
            alertDialog.showCancelButton();
            alertDialog.showConfirmButton();
            alertDialog.cancelClickListener = new ActionSwitchListener(5);
            alertDialog.confirmClickListener = new CallbackClickListener(handler, 9);
            alertDialog.show();

        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_prediction);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // This returns the toolbar only because setSupportActionBar has already installed it as
        // the action bar.
        getSupportActionBar().setElevation(0f);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        if(getIntent() != null) {
            orderNo = getIntent().getStringExtra("orderNo");
        }

        predictionService = new MatchPredictionHttpService(MatchPredictionActivity.this);
        matches = new ArrayList();
        // The list and the adapter are created before loadMatches, so the load listener finds both
        // fields already set when it fills and refreshes them.
        adapter = new MatchPredictionAdapter(MatchPredictionActivity.this, matches, new PredictionPickListener(this));
        recyclerMatchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerMatchList.setAdapter(adapter);

        predictionService.loadMatches(new MatchesLoadedListener(this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
