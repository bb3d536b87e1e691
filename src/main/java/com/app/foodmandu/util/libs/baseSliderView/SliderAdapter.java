/*
 * A pager adapter backed by a public list of slide objects. Each page is the slide's view, added
 * to the container when the page is created and removed when it is destroyed.
 */
package com.app.foodmandu.util.libs.baseSliderView;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.BaseSliderView;

import java.util.ArrayList;

/**
 * The pages of a SliderLayout, one per slide.
 */
public class SliderAdapter extends PagerAdapter {

    public final ArrayList<BaseSliderView> sliderViews = new ArrayList<>();

    @Override
    public int getCount() {
        return sliderViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = sliderViews.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, so
        // clearing or adding slides shows at once.
        return POSITION_NONE;
    }
}
