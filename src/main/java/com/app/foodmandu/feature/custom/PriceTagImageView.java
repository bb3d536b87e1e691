/*
 * Compound view that inflates a price-tag image layout into itself and exposes the image and price
 * views. The constructor inflates the layout with this view as parent, and onFinishInflate then
 * looks up the two children. The public fields stay null until that callback runs, so setFoodImage
 * and setFoodPrice depend on it having run. setFoodImage loads a URL through Glide with a
 * placeholder and fades the image in when it arrives. setFoodPrice shows the text or hides the
 * label.
 */
package com.app.foodmandu.feature.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.foodmandu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PriceTagImageView extends RelativeLayout {

    public ImageView foodImage;
    public TextView foodPrice;

    public PriceTagImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views as children of this RelativeLayout,
        // which is what lets onFinishInflate find them by id.
        inflater.inflate(R.layout.image_view_price_tag, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        foodImage = findViewById(R.id.deal_image);
        foodPrice = findViewById(R.id.deal_price);
    }

    public void setFoodImage(String url) {

        // url must be non-null because isEmpty is called on it; an empty url skips loading and
        // leaves whatever the view already shows.
        if (url.isEmpty()) return;

        ((RequestBuilder) Glide.with(foodImage.getContext())
                .load(url)
                .placeholder(R.drawable.placeholder))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        e.printStackTrace();
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public final boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Fades from fully transparent (0) to opaque (1) over 1000 ms, starting
                        // slowly and speeding up; returning false still lets Glide set the
                        // drawable on the view.
                        Animation fadeIn = new AlphaAnimation(0, 1);
                        fadeIn.setInterpolator(new AccelerateInterpolator());
                        fadeIn.setDuration(1000);
                        foodImage.startAnimation(fadeIn);
                        return false;
                    }
                }).into(foodImage);
    }

    public void setFoodPrice(String price) {

        // price must be non-null. An empty price makes the label INVISIBLE, so it keeps its space
        // in the layout; a non-empty price only sets the text and leaves the visibility as it is.
        if (!price.isEmpty())
            foodPrice.setText(price);
        else
            foodPrice.setVisibility(View.INVISIBLE);
    }

}
