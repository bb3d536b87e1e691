/*
 * Compound view of an image with a caption over it, whose placeholder drawable and initial caption
 * visibility come from XML attributes. The constructor inflates the layout and reads those
 * attributes; onFinishInflate, which runs after the constructor, finds the image and caption,
 * applies the stored visibility and shows the placeholder. The image is set from a resource id or
 * a URL through Glide, with a fade-in on URL loads through setImage(String) only. setCaption
 * builds a styled caption of up to two lines and shows or hides the caption view depending on
 * whether any text was given.
 */
package com.app.foodmandu.feature.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.foodmandu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class TransparentCaptionImageView extends RelativeLayout {

    public ImageView image;
    public TextView caption;
    /**
     * Taken from the captionPlaceholder attribute; null when attrs is null or the attribute is
     * unset, and onFinishInflate then sets a null drawable.
     */
    public Drawable placeholder;
    /**
     * Initial caption visibility: true by default from XML, but false when the view is built with
     * null attrs. setCaptionPresence keeps it in step with the caption view.
     */
    public boolean captionVisible;

    /**
     * Loads a drawable resource through Glide with the rectangle placeholder while loading, with
     * no listener and no fade-in.
     */
    public void setImage(int resId) {
        ((RequestBuilder) Glide.with(image.getContext())
                .load(resId)
                .placeholder(R.drawable.placeholder_rectangle))
                .into(image);
    }

    /**
     * A null or empty url clears the image (and any load still running for it) to its placeholder, so a
     * recycled view never keeps the previous item's image.
     */
    public void setImage(String url) {

        if (url == null || url.isEmpty()) {
            Glide.with(image.getContext()).clear(image);
            return;
        }

        ((RequestBuilder) Glide.with(image.getContext())
                .load(url)
                .placeholder(R.drawable.placeholder_rectangle))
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
                        // The same 1000 ms accelerating fade from transparent to opaque; returning
                        // false still lets Glide place the drawable.
                        Animation fadeIn = new AlphaAnimation(0, 1);
                        fadeIn.setInterpolator(new AccelerateInterpolator());
                        fadeIn.setDuration(1000);
                        image.startAnimation(fadeIn);
                        return false;
                    }
                }).into(image);
    }

    public TransparentCaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated before the attributes are read, but the children are looked up
        // only later, in onFinishInflate.
        inflater.inflate(R.layout.image_view_trans_caption, this);

        // With null attrs the fields keep their Java defaults, so there is no placeholder and the
        // caption starts INVISIBLE.
        if (attrs != null) {

            // The caption flag defaults to true.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TransparentCaptionImageView);

            placeholder = a.getDrawable(R.styleable.TransparentCaptionImageView_captionPlaceholder);
            captionVisible = a.getBoolean(R.styleable.TransparentCaptionImageView_captionVisible, true);

            // Returns the TypedArray for reuse, so every value must be read before this call.
            a.recycle();
        }
    }

    // 1 shows the caption, anything else hides it
    private void setCaptionPresence(int visible) {
        // The flag is stored as well so that it matches the caption view's current state.
        captionVisible = visible == 1;
        caption.setVisibility(!captionVisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * title and subTitle must be non-null. For example, ("Momo", "") gives a bold "Momo"; ("Momo",
     * "Nepali") gives a bold "Momo", a newline, then "Nepali" at 80% size; ("", "") hides the
     * caption and leaves its old text in place.
     */
    public final void setCaption(String title, String subTitle) {

        if (title.isEmpty() && subTitle.isEmpty()) {
            setCaptionPresence(0);
            return;
        }

        setCaptionPresence(1);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (!title.isEmpty()) {

            SpannableString string = new SpannableString(title);
            string.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);

            spannableStringBuilder.append(string);
        }

        // The newline is added only when both parts are present, so a caption with a single part
        // has no stray line break.
        if (!title.isEmpty() && !subTitle.isEmpty())
            spannableStringBuilder.append(new SpannableString("\n"));


        if (!subTitle.isEmpty()) {

            SpannableString string = new SpannableString(subTitle);

            // The NORMAL style span keeps the subtitle unbolded, and the size span scales it to
            // 0.8 of the caption's text size.
            string.setSpan(new StyleSpan(Typeface.NORMAL), 0, subTitle.length(), 0);
            string.setSpan(new RelativeSizeSpan(0.8f), 0, subTitle.length(), 0); // set size

            spannableStringBuilder.append(string);
        }

        // The SPANNABLE buffer type keeps the bold and size spans on the displayed text.
        caption.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        image = findViewById(R.id.image_view_trans_caption_image);
        caption = findViewById(R.id.image_view_trans_caption_caption);
        // Applies the flag read in the constructor, which has already run by the time this
        // callback is called.
        caption.setVisibility(captionVisible ? View.VISIBLE : View.INVISIBLE);
        // Shows the XML placeholder until a setImage call replaces it.
        image.setImageDrawable(placeholder);
    }

    /**
     * The same URL load as setImage(String) but without the fade or error logging; a null or empty
     * url does nothing and leaves the current image.
     */
    public void setImageWithoutAnim(String url) {
        if (url != null && !url.isEmpty()) {
            ((RequestBuilder) Glide.with(image.getContext())
                    .load(url)
                    .placeholder(R.drawable.placeholder_rectangle))
                    .into(image);

        }
    }
}
