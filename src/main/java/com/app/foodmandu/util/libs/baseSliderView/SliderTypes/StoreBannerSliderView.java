package com.app.foodmandu.util.libs.baseSliderView.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A banner slide: the image filling the slide; a tap goes to the click listener.
 */
public class StoreBannerSliderView extends BaseSliderView {

    public StoreBannerSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(imageView);
        } else if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        imageView.setOnClickListener(v -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick();
            }
        });
        return imageView;
    }
}
