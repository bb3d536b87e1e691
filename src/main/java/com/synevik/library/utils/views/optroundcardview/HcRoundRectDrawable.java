/*
 * Paints a one-colour rounded rectangle and gives the same shape as its outline. setPadding
 * records the maximum elevation and the two inset flags. When insetForPadding is on, updateBounds
 * then shrinks the drawn rect by the room the shadow needs: the elevation at the sides and 1.5
 * times it at top and bottom, plus the corner's cut-off when insetForRadius is on.
 */
package com.synevik.library.utils.views.optroundcardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A card's background: a rounded rectangle of one colour, inset by the shadow's room. */
public class HcRoundRectDrawable extends Drawable {
    public float radius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();
    /** The maximum elevation the card leaves room for. */
    public float edgeDimension;
    /**
     * There is no inset until setPadding turns it on.
     */
    public boolean insetForPadding = false;
    public boolean insetForRadius = true;

    public HcRoundRectDrawable(int backgroundColor, float radius) {
        this.radius = radius;
        paint.setColor(backgroundColor);
    }

    public void setPadding(float padding, boolean insetForPadding, boolean insetForRadius) {
        // Unchanged settings return early, which skips a bounds update and a redraw.
        if (padding == edgeDimension && this.insetForPadding == insetForPadding && this.insetForRadius == insetForRadius) {
            return;
        }
        edgeDimension = padding;
        this.insetForPadding = insetForPadding;
        this.insetForRadius = insetForRadius;
        updateBounds(null);
        invalidateSelf();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    /** Takes the given bounds, or the drawable's own where none are given. */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (insetForPadding) {
            // With elevation 4 and radius 8, the corner adds (1 - cos 45°) × 8 ≈ 2.34, so vertical
            // is 8.34 and horizontal 6.34, and ceil insets each side by 9 and 7 pixels.
            float vertical = insetForRadius ? edgeDimension * 1.5f + (float) ((1 - Math.cos(Math.PI / 4)) * radius) : edgeDimension * 1.5f;
            float horizontal = insetForRadius ? edgeDimension + (float) ((1 - Math.cos(Math.PI / 4)) * radius) : edgeDimension;
            boundsI.inset((int) Math.ceil(horizontal), (int) Math.ceil(vertical));
            // The float rect follows the whole-pixel one, so drawing and outline cover the same
            // area.
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline uses the inset rect, so the shadow is cast by the drawn shape.
        outline.setRoundRect(boundsI, radius);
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
}
