// Stand-in for goodayapps' AvatarDrawable: a round avatar, its picture or else placeholder text on a coloured disc.
package com.goodayapps.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class AvatarDrawable extends Drawable {
    public enum Volumetric {NONE, PLACEHOLDER}

    private final Builder builder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarDrawable(Builder builder) {
        this.builder = builder;
        if (builder.size > 0) {
            setBounds(0, 0, builder.size, builder.size);
        }
    }

    /**
     * In this stub the picture is drawn over the whole square bounds without being clipped to the
     * disc, so its corners show outside the circle.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(builder.backgroundColor);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        if (builder.drawable != null) {
            builder.drawable.setBounds(bounds);
            builder.drawable.draw(canvas);
        } else if (builder.placeholder != null && builder.placeholder.text != null) {
            Placeholder placeholder = builder.placeholder;
            paint.setColor(placeholder.textColor);
            paint.setTextSize(placeholder.textSize);
            paint.setTypeface(placeholder.typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(placeholder.text, bounds.exactCenterX(), baseline, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return builder.size;
    }

    @Override
    public int getIntrinsicHeight() {
        return builder.size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        int size = -1;
        int backgroundColor;
        Drawable drawable;
        Volumetric volumetric = Volumetric.NONE;
        Placeholder placeholder;

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder drawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * This stub stores the volumetric mode but draw never reads it, so NONE and PLACEHOLDER
         * render the same, with no shading.
         */
        public Builder volumetric(Volumetric volumetric) {
            this.volumetric = volumetric;
            return this;
        }

        public Builder placeholder(Placeholder placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public AvatarDrawable build() {
            return new AvatarDrawable(this);
        }
    }

    public static class Placeholder {
        final String text;
        final int textColor;
        final float textSize;
        final Typeface typeface;

        public Placeholder(String text, int textColor, float textSize, Typeface typeface) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
            this.typeface = typeface;
        }

        public static class Builder {
            private String text;
            private int textColor = 0xFFFFFFFF;
            private float textSize;
            private Typeface typeface;

            public Builder text(String text) {
                this.text = text;
                return this;
            }

            public Builder textColor(int color) {
                textColor = color;
                return this;
            }

            public Builder textSize(float size) {
                textSize = size;
                return this;
            }

            public Builder typeface(Typeface typeface) {
                this.typeface = typeface;
                return this;
            }

            public Placeholder build() {
                return new Placeholder(text, textColor, textSize, typeface);
            }
        }
    }
}
