/*
 * Implements BaseSliderView.OnSliderClickListener with a class that keeps the given context and
 * item list, and whose click callback has an empty body.
 */
package com.app.foodmandu.util.customView

import android.content.Context
import com.app.foodmandu.util.SliderLayout
import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.BaseSliderView

class SlideItemOnemart(val context: Context, val items: List<*>?, layout: SliderLayout) :
    BaseSliderView.OnSliderClickListener {
    override fun onSliderClick() {
    }
}
