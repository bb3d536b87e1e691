// Stand-in for drawabletoolbox's DrawableBuilder: builds a shape drawable (corners, fill, stroke, gradient, ripple).
package top.defaults.drawabletoolbox;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int size = -1;
    private int cornerRadius = 0;
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int solidColor = Color.TRANSPARENT;
    private int strokeWidth = 0;
    private int strokeColor = Color.TRANSPARENT;
    private boolean useGradient = false;
    private int angle = 0;
    private int startColor = Color.TRANSPARENT;
    private int endColor = Color.TRANSPARENT;
    private boolean useRipple = false;
    private int rippleColor = Color.GRAY;
    private Drawable baseDrawable;

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    public DrawableBuilder size(int size) {
        this.size = size;
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public DrawableBuilder topLeftRadius(int radius) {
        topLeftRadius = radius;
        return this;
    }

    public DrawableBuilder topRightRadius(int radius) {
        topRightRadius = radius;
        return this;
    }

    public DrawableBuilder bottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public DrawableBuilder gradient() {
        useGradient = true;
        return this;
    }

    public DrawableBuilder angle(int angle) {
        this.angle = angle;
        return this;
    }

    public DrawableBuilder startColor(int color) {
        startColor = color;
        return this;
    }

    public DrawableBuilder endColor(int color) {
        endColor = color;
        return this;
    }

    public DrawableBuilder ripple() {
        useRipple = true;
        return this;
    }

    public DrawableBuilder rippleColor(int color) {
        rippleColor = color;
        return this;
    }

    public DrawableBuilder baseDrawable(Drawable drawable) {
        baseDrawable = drawable;
        return this;
    }

    public Drawable build() {
        Drawable content = baseDrawable != null ? baseDrawable : buildShape();
        return useRipple ? new RippleDrawable(ColorStateList.valueOf(rippleColor), content, buildShape()) : content;
    }

    private GradientDrawable buildShape() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (size >= 0) {
            drawable.setSize(size, size);
        }
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0) {
            // This stub has no bottomRightRadius setter, so the bottom-right corner is always
            // square once any per-corner radius is set, unlike drawabletoolbox, which also offers
            // bottomRightRadius.
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    0, 0, bottomLeftRadius, bottomLeftRadius});
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        if (useGradient) {
            drawable.setColors(new int[]{startColor, endColor});
            drawable.setOrientation(orientation(angle));
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 90: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 180: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 270: return GradientDrawable.Orientation.TOP_BOTTOM;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
