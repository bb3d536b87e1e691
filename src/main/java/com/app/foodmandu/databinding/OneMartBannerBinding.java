/*
 * Gives typed access to a banner slider and its page indicator inside one RelativeLayout. inflate
 * builds the layout and then calls bind, which casts the root and looks up both children by id
 * before calling the public constructor. Callers that already hold the views can call the
 * constructor directly.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;
import com.app.foodmandu.util.SliderLayout;
import com.app.foodmandu.util.libs.baseSliderView.Indicators.PagerIndicator;

/**
 * Binding of R.layout.one_mart_banner: the banner slider row of a store list.
 */
public final class OneMartBannerBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final SliderLayout rlBanners;
    public final PagerIndicator pagerIndicators;

    public OneMartBannerBinding(RelativeLayout rootView, SliderLayout rlBanners, PagerIndicator pagerIndicators) {
        this.rootView = rootView;
        this.rlBanners = rlBanners;
        this.pagerIndicators = pagerIndicators;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static OneMartBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OneMartBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching, so LayoutInflater can create layout params
        // that match that parent. Attaching is then done by hand, which needs a non-null parent
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.one_mart_banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static OneMartBannerBinding bind(View view) {
        return new OneMartBannerBinding((RelativeLayout) view, view.findViewById(R.id.rlBanners), view.findViewById(R.id.pagerIndicators));
    }
}
