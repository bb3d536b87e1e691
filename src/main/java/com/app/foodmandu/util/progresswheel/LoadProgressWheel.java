/*
 * Wraps a SwipeRefreshLayout so callers can show and hide its spinner. A null layout makes both
 * calls do nothing, so screens without one can use the same code.
 */
package com.app.foodmandu.util.progresswheel;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shows loading through a list's pull-to-refresh spinner.
 */
public class LoadProgressWheel {

    private final SwipeRefreshLayout refreshLayout;
    public final Context context;

    public LoadProgressWheel(SwipeRefreshLayout refreshLayout, Context context) {
        this.refreshLayout = refreshLayout;
        this.context = context;
    }

    public void show() {
        if (refreshLayout != null) {
            // setRefreshing(true) only draws the spinner; it does not fire the layout's refresh
            // listener.
            refreshLayout.setRefreshing(true);
        }
    }

    public void hide() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
