/*
 * Stacks a ViewPager that fills the layout with a dot indicator pinned to the bottom, and feeds
 * both from one SliderAdapter. Adding or removing slides notifies the adapter, and a data set
 * observer then redraws the indicator. Auto cycling is one runnable reposted on a main-looper
 * handler. cycling decides whether the runnable keeps rescheduling itself, and paused only skips
 * the page turn.
 */
package com.app.foodmandu.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.app.foodmandu.util.libs.baseSliderView.Indicators.PagerIndicator;
import com.app.foodmandu.util.libs.baseSliderView.SliderAdapter;
import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.BaseSliderView;
import com.app.foodmandu.util.libs.baseSliderView.Transformers.BaseTransformer;

/**
 * An image slider: a pager of slides with a dot indicator at the bottom, which can move on to the next
 * slide by itself every duration milliseconds (auto cycle), and can be paused and resumed.
 */
public class SliderLayout extends RelativeLayout {

    private final ViewPager pager;
    private final PagerIndicator indicator;
    private final SliderAdapter sliderAdapter = new SliderAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 4000;
    private boolean cycling;
    private boolean paused;

    /**
     * Turns one page forward and wraps, e.g. from index 2 of 3 to (2+1)%3 = 0; with one slide or
     * none it stays put but keeps rescheduling, so slides added later start turning.
     */
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (cycling && !paused && sliderAdapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % sliderAdapter.getCount(), true);
            }
            if (cycling) {
                handler.postDelayed(this, duration);
            }
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        pager.setAdapter(sliderAdapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // Lifts the dots 8 dp off the bottom edge, converted to pixels by screen density.
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        indicator.setViewPager(pager);
        // Every notifyDataSetChanged rebuilds the dots, keeping their count equal to the number of
        // slides.
        sliderAdapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                indicator.redraw();
            }
        });
    }

    public SliderAdapter getSliderAdapter() {
        return sliderAdapter;
    }

    public void addSlider(BaseSliderView slider) {
        slider.sliderAdapter = sliderAdapter;
        sliderAdapter.sliderViews.add(slider);
        sliderAdapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        sliderAdapter.sliderViews.clear();
        sliderAdapter.notifyDataSetChanged();
    }

    public void setPagerTransformer(boolean reverseDrawingOrder, BaseTransformer transformer) {
        pager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setIndicatorVisibility(visibility);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startAutoCycle() {
        startAutoCycle(duration, duration, true);
    }

    /** Starts moving on after delay, then every duration milliseconds. */
    public void startAutoCycle(long delay, long duration, boolean autoRecover) {
        this.duration = duration;
        // Removing any pending post first keeps only one runnable queued, so repeated starts do
        // not speed up the turns.
        handler.removeCallbacks(nextSlide);
        cycling = true;
        paused = false;
        handler.postDelayed(nextSlide, delay);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(nextSlide);
    }

    /**
     * Starts cycling only when it is stopped; otherwise it just clears the pause so the queued
     * runnable turns pages again.
     */
    public void resumeAutoCycle() {
        if (!cycling) {
            startAutoCycle();
        }
        paused = false;
    }

    /**
     * The runnable stays posted while paused and keeps firing every duration without changing the
     * page.
     */
    public void pause() {
        paused = true;
    }

    public void unPauseSlider() {
        paused = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending post for a detached view; cycling stays true, so a later
        // resumeAutoCycle does not repost, while startAutoCycle does.
        handler.removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
