/*
 * Binds MatchPredictionActivity's recycler view and toolbar from a view tree, and unbind later
 * clears both fields.
 */
package com.app.foodmandu.feature.predictAndWin;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class MatchPredictionActivity_ViewBinding implements Unbinder {
    public MatchPredictionActivity target;

    @UiThread
    public MatchPredictionActivity_ViewBinding(MatchPredictionActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout or the view
        // found there has a different type.
        target.recyclerMatchList = Utils.findRequiredViewAsType(source, R.id.recyclerMatchList, "field 'recyclerMatchList'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public final void unbind() {
        MatchPredictionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running again.
        this.target = null;

        target.recyclerMatchList = null;
        target.toolbar = null;
    }
}
