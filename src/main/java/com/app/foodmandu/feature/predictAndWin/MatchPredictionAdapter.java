/*
 * Shows one row per match: the question, two team names with circular flag images, and an optional
 * draw choice. Rows are created once with click listeners tied to the holder. Each tap is reported
 * to a MatchPredictionClickListener as a list position, which the activity uses to look up the
 * Match. The matches list is shared with the activity and refilled there, so the adapter only
 * reads it and relies on the caller's notifyDataSetChanged.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.AppHelpers;
import com.app.foodmandu.R;
import com.app.foodmandu.model.Match;
import com.app.foodmandu.model.listener.MatchPredictionClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MatchPredictionAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {


    /**
     * Its view fields are filled by ButterKnife.bind in onCreateViewHolder, not by this
     * constructor, so they stay null until that call.
     */
    public class MatchPredectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_match_question) TextView txtMatchQuestion;
        @BindView(R.id.txt_option_1) TextView txtOption1;
        @BindView(R.id.txt_option_2) TextView txtOption2;
        @BindView(R.id.rel_option_1) RelativeLayout relOption1;
        @BindView(R.id.rel_option_2) RelativeLayout relOption2;
        @BindView(R.id.img_team_path_1) ImageView imgTeam1;
        @BindView(R.id.img_team_path_2) ImageView imgTeam2;
        @BindView(R.id.txt_option_draw) TextView txtOr;
        @BindView(R.id.rel_option_draw) RelativeLayout relOptionDraw;

        public MatchPredectionViewHolder(View view) {
            super(view);
        }

    }

    public final MatchPredictionActivity activity;
    /**
     * The same list object the activity owns; getItemCount and binding read it directly.
     */
    public final ArrayList matches;
    public final MatchPredictionClickListener listener;

    public MatchPredictionAdapter(MatchPredictionActivity activity, ArrayList matches, MatchPredictionClickListener listener) {
        this.activity = activity;
        this.matches = matches;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return matches.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type, whatever the
        // viewType is.
        MatchPredectionViewHolder mHolder = (MatchPredectionViewHolder) holder;

        // A null entry skips all of the binding below.
        Match match = (Match)matches.get(position);
        if(match != null){
            String teamOne = "";
            String teamTwo = "";
            // Null and empty names both fall back to "", so either case shows an empty label.
            if (match.getTeamOne() != null && !match.getTeamOne().isEmpty()) {
                teamOne = match.getTeamOne();
            }
            if (match.getTeamTwo() != null && !match.getTeamTwo().isEmpty()) {
                teamTwo = match.getTeamTwo();
            }
            mHolder.txtMatchQuestion.setText(match.getQuestion());
            mHolder.txtOption1.setText(teamOne);
            mHolder.txtOption2.setText(teamTwo);

            // One drawable serves as the placeholder while a flag loads and as the image when
            // loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.circle_loading)
                    .error(R.drawable.circle_loading);
            // Both flags are cropped to a circle with these options.
            RequestOptions circleOptions = requestOptions.circleCrop();


            // A flag is loaded only when its URL string is non-empty; otherwise the image view is
            // cleared and shows the placeholder.
            if(match.getTeamOneFlag() != null && !match.getTeamOneFlag().isEmpty()) {
                Glide.with(activity)
                        .load(match.getTeamOneFlag())
                        .apply(circleOptions)
                        .into(mHolder.imgTeam1);
            } else {
                // Clearing cancels any load still pending from an earlier row on this recycled
                // view, so a late image cannot replace the placeholder.
                Glide.with(activity).clear(mHolder.imgTeam1);
                mHolder.imgTeam1.setImageResource(R.drawable.circle_loading);
            }
            if(match.getTeamTwoFlag() != null && !match.getTeamTwoFlag().isEmpty()) {
                Glide.with(activity)
                        .load(match.getTeamTwoFlag())
                        .apply(circleOptions)
                        .into(mHolder.imgTeam2);
            } else {
                Glide.with(activity).clear(mHolder.imgTeam2);
                mHolder.imgTeam2.setImageResource(R.drawable.circle_loading);
            }

            // This is the only place the draw views are changed: shown with a draw option, hidden otherwise.
            if (match.isHasDrawOption()) {
                mHolder.txtOr.setVisibility(View.VISIBLE);
                mHolder.relOptionDraw.setVisibility(View.VISIBLE);
            } else {
                mHolder.txtOr.setVisibility(View.GONE);
                mHolder.relOptionDraw.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = AppHelpers.inflate(parent, R.layout.item_match_prediction, parent, false);
        MatchPredictionAdapter.MatchPredectionViewHolder viewHolder = new MatchPredictionAdapter.MatchPredectionViewHolder(view);
        // This must run before the listeners are attached, because it is what fills relOption1,
        // relOption2 and relOptionDraw.
        ButterKnife.bind(viewHolder, view);
        // Listeners are created once per holder and look up the position on each click, so
        // rebinding never has to replace them.
        viewHolder.relOption1.setOnClickListener(new FirstTeamClickListener(viewHolder, listener));
        viewHolder.relOption2.setOnClickListener(new SecondTeamClickListener(viewHolder, listener));
        viewHolder.relOptionDraw.setOnClickListener(new DrawClickListener(viewHolder, listener));


        return viewHolder;

    }

}
