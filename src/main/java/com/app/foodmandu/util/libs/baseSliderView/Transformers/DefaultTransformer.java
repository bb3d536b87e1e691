package com.app.foodmandu.util.libs.baseSliderView.Transformers;

import android.view.View;

/**
 * The plain sideways slide: pages are left as the pager places them.
 */
public class DefaultTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
    }
}
