package com.app.foodmandu.util.libs.baseSliderView.Transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A slide transition: onTransform moves or fades a page by its position (-1 left, 0 shown, 1 right).
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onTransform(view, position);
    }
}
