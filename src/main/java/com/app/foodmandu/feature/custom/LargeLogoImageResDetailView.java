/*
 * A RelativeLayout whose onFinishInflate only defers to its parent and whose constructor passes a
 * null context.
 */
package com.app.foodmandu.feature.custom;

import android.widget.RelativeLayout;

public class LargeLogoImageResDetailView extends RelativeLayout {
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    protected LargeLogoImageResDetailView() {
        super(null);
    }
}
