package com.synevik.library.utils.text.spans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Inline code the customer typed, in a monospace face. */
class CustomCodeSpan : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = Typeface.MONOSPACE
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = Typeface.MONOSPACE
    }
}
