/*
 * Builds a fresh ImageView each time getView is called. The image comes from the url or resource
 * fields that BaseSliderView holds, and taps are wired to the slide's listener.
 */
package com.app.foodmandu.util.libs.baseSliderView.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.foodmandu.R;
import com.bumptech.glide.Glide;

/**
 * A banner slide: the image filling the slide, over a plain placeholder; a tap goes to the click listener.
 */
public class StoreBannerSliderView extends BaseSliderView {

    public StoreBannerSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.drawable.placeholder_rectangle);
        // A url wins over a resource: with both set, only the url is loaded through Glide. With
        // neither (url null, resource 0), only the placeholder background shows.
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(imageView);
        } else if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        // The listener field is read at tap time, so a listener set after getView still receives
        // taps.
        imageView.setOnClickListener(v -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick();
            }
        });
        return imageView;
    }
}
