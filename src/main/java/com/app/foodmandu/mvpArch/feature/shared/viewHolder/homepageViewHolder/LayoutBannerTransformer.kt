/*
 * Applies no transform while the banner slider scrolls: onTransform leaves each page view as it
 * is.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import com.app.foodmandu.util.libs.baseSliderView.Transformers.BaseTransformer

class LayoutBannerTransformer : BaseTransformer() {

    override fun onTransform(view: View, position: Float) {}
}
