/*
 * Fills the nine view fields of one match row holder from its inflated item layout, and clears
 * them again on unbind. ButterKnife.bind in the adapter's onCreateViewHolder fills these fields
 * before that method attaches click listeners to relOption1, relOption2 and relOptionDraw, which
 * would otherwise still be null.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class MatchPredictionAdapter$MatchPredectionViewHolder_ViewBinding implements Unbinder {
    public MatchPredictionAdapter.MatchPredectionViewHolder target;

    @UiThread
    public MatchPredictionAdapter$MatchPredectionViewHolder_ViewBinding(MatchPredictionAdapter.MatchPredectionViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type makes construction
        // fail, so the layout and these fields must change together.
        target.txtMatchQuestion = Utils.findRequiredViewAsType(source, R.id.txt_match_question, "field 'txtMatchQuestion'", TextView.class);
        target.txtOption1 = Utils.findRequiredViewAsType(source, R.id.txt_option_1, "field 'txtOption1'", TextView.class);
        target.txtOption2 = Utils.findRequiredViewAsType(source, R.id.txt_option_2, "field 'txtOption2'", TextView.class);
        target.relOption1 = Utils.findRequiredViewAsType(source, R.id.rel_option_1, "field 'relOption1'", RelativeLayout.class);
        target.relOption2 = Utils.findRequiredViewAsType(source, R.id.rel_option_2, "field 'relOption2'", RelativeLayout.class);
        target.imgTeam1 = Utils.findRequiredViewAsType(source, R.id.img_team_path_1, "field 'imgTeam1'", ImageView.class);
        target.imgTeam2
                = Utils.findRequiredViewAsType(source, R.id.img_team_path_2, "field 'imgTeam2'", ImageView.class);
        // txtOr is bound to the draw option's text view, txt_option_draw.
        target.txtOr = Utils.findRequiredViewAsType(source, R.id.txt_option_draw, "field 'txtOr'", TextView.class);
        target.relOptionDraw = Utils.findRequiredViewAsType(source, R.id.rel_option_draw, "field 'relOptionDraw'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        MatchPredictionAdapter.MatchPredectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw "Bindings already cleared." rather
        // than clear the fields twice.
        this.target = null;

        target.txtMatchQuestion = null;
        target.txtOption1 = null;
        target.txtOption2 = null;
        target.relOption1 = null;
        target.relOption2 = null;
        target.imgTeam1 = null;
        target.imgTeam2 = null;
        target.txtOr = null;
        target.relOptionDraw = null;
    }
}
