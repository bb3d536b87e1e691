/*
 * Pairs a LinearLayout root with the slider it contains. bind casts the root, finds the slider by
 * id and calls the public constructor.
 */
package com.app.foodmandu.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;
import com.app.foodmandu.util.SliderLayout;

/**
 * Views of R.layout.slide_show_restaurant_fragment_list, looked up by id.
 */
public final class SlideShowRestaurantFragmentListBinding implements ViewBinding {
    public final LinearLayout root;
    public final SliderLayout slider;

    /**
     * The slider comes first and the root second, the reverse of the field declarations; bind
     * follows this order.
     */
    public SlideShowRestaurantFragmentListBinding(SliderLayout slider, LinearLayout root) {
        this.slider = slider;
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SlideShowRestaurantFragmentListBinding bind(View rootView) {
        return new SlideShowRestaurantFragmentListBinding((SliderLayout) rootView.findViewById(R.id.slider),
                (LinearLayout) rootView);
    }
}
