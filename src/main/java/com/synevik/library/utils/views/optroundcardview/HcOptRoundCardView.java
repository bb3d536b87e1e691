/*
 * A card layout whose background is an HcOptRoundRectDrawable built from styled attributes, with
 * each edge elevated or flat and each corner rounded or not, set separately. initialize reads the
 * attributes once, installs the drawable and applies elevation. Later setters reach that same
 * drawable through casts of getBackground to HcOptRoundRectDrawable or HcRoundRectDrawable, so
 * installing another drawable type makes them throw. Inner padding is set only through
 * setUserPadding, which adds contentPadding to the caller's insets, because the ordinary padding
 * setters do nothing. Compat padding, corner overlap and maximum elevation changes are all pushed
 * through the shared IMPL helper.
 */
package com.synevik.library.utils.views.optroundcardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.synevik.library.R;

/**
 * A FrameLayout with a rounded corner background whose edges can each be elevated or left flat.
 */
public class HcOptRoundCardView extends FrameLayout implements HcCardViewDelegate {

    /**
     * Read only when the styled attributes give no background color, so the fallback follows the
     * theme's background.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.colorBackground};
    /**
     * One static helper shared by every card; it receives the card as an argument on each call.
     */
    public static final HcCardViewApi21 IMPL = new HcCardViewApi21();

    public boolean useCompatPadding;
    public boolean preventCornerOverlap;
    /**
     * Inner spacing taken from attributes and added on top of caller insets in setUserPadding;
     * each side falls back to the default padding read at index 14.
     */
    public final Rect contentPadding = new Rect();
    /**
     * The last insets given to setUserPadding, without contentPadding added.
     */
    public final Rect insets = new Rect();

    public HcOptRoundCardView(Context context) {
        super(context);
        initialize(context, null);
    }

    public HcOptRoundCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public final void initialize(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HcOptRoundCardView, 0,
            R.style.HcOptRoundCardView);
        final ColorStateList backgroundColor;
        if (a.hasValue(0)) {
            backgroundColor = a.getColorStateList(0);
        } else {
            // There isn't one set, so we'll compute one based on the theme
            final TypedArray aa = getContext().obtainStyledAttributes(THEME_ATTRS);
            final int themeColorBackground = aa.getColor(0, 0);
            aa.recycle();

            // Pick a light or dark card background depending on the theme's background brightness
            final float[] hsv = new float[3];
            Color.colorToHSV(themeColorBackground, hsv);
            // hsv[2] is the HSV value, so a pure white theme background gives 1.0 and the light
            // card color, while pure black gives 0 and the dark one.
            backgroundColor = ColorStateList.valueOf(hsv[2] > 0.5f
                ? getResources().getColor(R.color.hc_cardview_light_background)
                : getResources().getColor(R.color.hc_cardview_dark_background));
        }
        final float radius = a.getDimension(2, 0);
        final float elevation = a.getDimension(3, 0);
        float maxElevation = a.getDimension(7, 0);
        useCompatPadding = a.getBoolean(13, false);
        preventCornerOverlap = a.getBoolean(8, true);
        final int defaultPadding = a.getDimensionPixelSize(14, 0);
        contentPadding.left = a.getDimensionPixelSize(16,
            defaultPadding);
        contentPadding.top = a.getDimensionPixelSize(18,
            defaultPadding);
        contentPadding.right = a.getDimensionPixelSize(17,
            defaultPadding);
        contentPadding.bottom = a.getDimensionPixelSize(15,
            defaultPadding);
        // Keeps the maximum elevation at least as large as the elevation, so elevation 8 with a
        // maximum of 4 raises the maximum to 8.
        if (elevation > maxElevation) {
            maxElevation = elevation;
        }
        // Bit 1 is top, 2 is right, 4 is bottom and 8 is left. Every flag defaults to true, so
        // with no attributes the mask is 15 and all edges are elevated; a false at index 11 alone
        // gives 13 and a flat right edge.
        int edgesMask = 0;
        if(a.getBoolean(6, true))
            edgesMask |= 1;
        if(a.getBoolean(11, true))
            edgesMask |= 2;
        if(a.getBoolean(4, true))
            edgesMask |= 4;
        if(a.getBoolean(9, true))
            edgesMask |= 8;

        // These attributes are read but do not affect the card
        a.getBoolean(5, true);
        a.getBoolean(12, true);
        a.getBoolean(10, true);
        a.getBoolean(1, true);
        a.recycle();
        HcOptRoundRectDrawable drawable = new HcOptRoundRectDrawable(backgroundColor.getDefaultColor(), radius);
        drawable.flatTop = false;
        drawable.flatRight = false;
        drawable.flatBottom = false;
        drawable.flatLeft = false;
        // A cleared bit leaves the corresponding edge flat
        drawable.flatTop = (edgesMask & 1) == 0;
        drawable.flatRight = (edgesMask & 2) == 0;
        drawable.flatBottom = (edgesMask & 4) == 0;
        drawable.flatLeft = (edgesMask & 8) == 0;
        setBackgroundDrawable(drawable);
        // Clips children to the background's outline; setEdgeFlags invalidates the outline so
        // corner changes also reach the clip.
        setClipToOutline(true);
        setElevation(elevation);
        IMPL.setMaxElevation(this, maxElevation);
    }

    /**
     * Each argument is inverted into the drawable's flat flag, so true means elevated, and the
     * drawable is then redrawn.
     */
    public final void setElevatedEdges(
        boolean elevateTop, boolean elevateRight, boolean elevateBottom, boolean elevateLeft
    ) {
        HcOptRoundRectDrawable drawable = (HcOptRoundRectDrawable) getBackground();
        drawable.flatTop = !elevateTop;
        drawable.flatRight = !elevateRight;
        drawable.flatBottom = !elevateBottom;
        drawable.flatLeft = !elevateLeft;
        drawable.invalidateSelf();
    }


    /** Rounds the corners one by one, clockwise from the top left. */
    public final void setEdgeFlags(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        HcOptRoundRectDrawable drawable = (HcOptRoundRectDrawable) getBackground();
        drawable.roundLeftTop = leftTop;
        drawable.roundRightTop = rightTop;
        drawable.roundRightBottom = rightBottom;
        drawable.roundLeftBottom = leftBottom;
        drawable.invalidateSelf();
        invalidateOutline();
    }

    /**
     * A boolean overload that only forwards to setEdgeFlags; setRadius(float) below changes the
     * radius value instead.
     */
    public final void setRadius(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        setEdgeFlags(leftTop, rightTop, rightBottom, leftBottom);
    }

    /**
     * Ignoring these calls keeps padding under the card's control; setUserPadding uses
     * super.setPadding to get past this override.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // NO OP
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        // NO OP
    }

    @Override
    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }

    /**
     * Returns early when the value is unchanged; otherwise it passes the drawable's current
     * edgeDimension to IMPL.setMaxElevation again.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
        if (this.useCompatPadding == useCompatPadding) {
            return;
        }
        this.useCompatPadding = useCompatPadding;
        IMPL.setMaxElevation(this, ((HcRoundRectDrawable) getBackground()).edgeDimension);
    }

    /**
     * Example: a left inset of 4 with contentPadding.left of 8 gives an actual left padding of 12.
     */
    public final void setUserPadding(int left, int top, int right, int bottom) {
        insets.set(left, top, right, bottom);
        super.setPadding(left + contentPadding.left, top + contentPadding.top,
            right + contentPadding.right, bottom + contentPadding.bottom);
    }

    /**
     * Sets the paint color directly, replacing the single default color that initialize took from
     * the ColorStateList, then redraws.
     */
    public void setCardBackgroundColor(int color) {
        HcRoundRectDrawable background = (HcRoundRectDrawable) getBackground();
        background.paint.setColor(color);
        background.invalidateSelf();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public float getCardElevation() {
        return getElevation();
    }

    /**
     * The parameter named radius is passed on as the maximum elevation.
     */
    public void setMaxCardElevation(float radius) {
        IMPL.setMaxElevation(this, radius);
    }

    /**
     * Returns the drawable's edgeDimension, the same field that the compat padding and corner
     * overlap setters pass back to IMPL.
     */
    public float getMaxCardElevation() {
        return ((HcRoundRectDrawable) getBackground()).edgeDimension;
    }

    @Override
    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }

    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        if (preventCornerOverlap == this.preventCornerOverlap) {
            return;
        }
        this.preventCornerOverlap = preventCornerOverlap;
        IMPL.setMaxElevation(this, ((HcRoundRectDrawable) getBackground()).edgeDimension);
    }

    public void setRadius(float radius) {
        HcRoundRectDrawable background = (HcRoundRectDrawable) getBackground();
        // An equal radius does nothing; a new radius recomputes the drawable's bounds and redraws
        // it.
        if (radius != background.radius) {
            background.radius = radius;
            background.updateBounds(null);
            background.invalidateSelf();
        }
    }

    public float getRadius() {
        return ((HcRoundRectDrawable) getBackground()).getRadius();
    }

    public int getContentPaddingLeft() {
        return contentPadding.left;
    }

    public int getContentPaddingRight() {
        return contentPadding.right;
    }

    public int getContentPaddingTop() {
        return contentPadding.top;
    }

    public int getContentPaddingBottom() {
        return contentPadding.bottom;
    }

    /**
     * Adds nothing to FrameLayout's measurement.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
