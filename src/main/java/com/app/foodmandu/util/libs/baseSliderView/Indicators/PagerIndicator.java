/*
 * Draws a horizontal row of round dots, one per adapter page, with the current page white and the
 * others grey. setViewPager registers the indicator as the pager's page change listener. Every
 * page selection or explicit redraw removes all the dots and creates them again rather than
 * recolouring them.
 */
package com.app.foodmandu.util.libs.baseSliderView.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a slider, one per page, the current page's dot filled.
 */
public class PagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public enum IndicatorVisibility {
        Visible,
        Invisible
    }

    private ViewPager pager;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        // Draws at once, so the dots match a pager that already has pages.
        redraw();
    }

    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        // Invisible keeps the row's space in the layout, unlike gone.
        setVisibility(visibility == IndicatorVisibility.Visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Rebuilds the dots after the pages changed. */
    public void redraw() {
        removeAllViews();
        // Without a pager or an adapter the row stays empty.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // The dot diameter is 8 dp in pixels, with half of it as margin on each side; e.g. at
        // density 2 a dot is 16 px with 8 px on either side, so dot centres are 32 px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        redraw();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
