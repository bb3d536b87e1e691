/*
 * Draws and outlines a rounded rectangle through a Path, so each corner can have its own radius,
 * using the inherited paint and inset bounds. A corner keeps the radius only when its round flag
 * is on and neither edge meeting there is flat.
 */
package com.synevik.library.utils.views.optroundcardview;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;

/**
 * A card background whose corners are rounded one by one. An edge marked flat keeps square
 * corners at both of its ends.
 */
public class HcOptRoundRectDrawable extends HcRoundRectDrawable {
    public boolean flatTop;
    public boolean flatRight;
    public boolean flatBottom;
    public boolean flatLeft;
    public boolean roundLeftTop = true;
    public boolean roundRightTop = true;
    public boolean roundRightBottom = true;
    public boolean roundLeftBottom = true;
    private final Path path = new Path();

    public HcOptRoundRectDrawable(int backgroundColor, float radius) {
        super(backgroundColor, radius);
    }

    private float[] radii() {
        // With flatTop set, the top-left and top-right corners get 0 while the bottom corners keep
        // the radius.
        float lt = roundLeftTop && !flatLeft && !flatTop ? radius : 0f;
        float rt = roundRightTop && !flatRight && !flatTop ? radius : 0f;
        float rb = roundRightBottom && !flatRight && !flatBottom ? radius : 0f;
        float lb = roundLeftBottom && !flatLeft && !flatBottom ? radius : 0f;
        // Each corner gives an x and a y radius, in the order top-left, top-right, bottom-right,
        // bottom-left that addRoundRect reads.
        return new float[]{lt, lt, rt, rt, rb, rb, lb, lb};
    }

    @Override
    public void draw(Canvas canvas) {
        path.reset();
        path.addRoundRect(boundsF, radii(), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        path.reset();
        // The outline uses the same path, so the shadow follows the square corners.
        path.addRoundRect(boundsF, radii(), Path.Direction.CW);
        outline.setPath(path);
    }
}
