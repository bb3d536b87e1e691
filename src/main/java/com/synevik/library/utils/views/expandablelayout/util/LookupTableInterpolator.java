/*
 * Interpolates through a table of evenly spaced samples: the input is clamped to 0..1 and mapped
 * to the segment it falls in, and that segment's end values and the fraction across it go to
 * MiscHelpers.lerp.
 */
package com.synevik.library.utils.views.expandablelayout.util;

import app.api.rx.MiscHelpers;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupTableInterpolator(float[] values) {
        this.values = values;
        step = 1.0F / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0F) {
            return 1.0F;
        }
        if (input <= 0.0F) {
            return 0.0F;
        }
        float[] values = this.values;
        // With 5 values the step is 0.25, so input 0.6 gives position 2 and fraction (0.6 - 0.5) /
        // 0.25 = 0.4.
        int position = Math.min((int) ((values.length - 1) * input), values.length - 2);
        float step = this.step;
        float start = values[position];
        return MiscHelpers.lerp(values[position + 1], start, (input - position * step) / step, start);
    }
}
