/*
 * Maps animation progress onto an ease-out curve that moves fast at the start and slows toward the
 * end.
 */
package app.ui.callbacks;

import android.view.animation.Interpolator;

import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingActivity;

public final class EaseOutQuadInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        int requestCode = VendorRatingActivity.requestCode;
        // Computes 1 - (1 - t)^2, so input 0.5 gives 0.75, while inputs 0 and 1 give 0 and 1.
        return (float)((double)1.0F - Math.pow((double)(1 - input), (double)2.0F));
    }
}
