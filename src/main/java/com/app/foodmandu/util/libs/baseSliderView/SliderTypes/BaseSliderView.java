package com.app.foodmandu.util.libs.baseSliderView.SliderTypes;

import android.content.Context;
import android.view.View;

import com.app.foodmandu.util.libs.baseSliderView.SliderAdapter;

/**
 * One slide of a SliderLayout: an image (url, or a drawable resource) and what a tap on it does.
 */
public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick();
    }

    protected final Context context;
    public String imageUrl;
    public int imageRes;
    public OnSliderClickListener onSliderClickListener;
    public SliderAdapter sliderAdapter;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The slide's view, built when the pager shows it. */
    public abstract View getView();
}
