// Stand-in for dotsindicator's WormDotsIndicator.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub draws nothing, whereas the library's WormDotsIndicator shows a dot per page and a
 * stretching selected dot.
 */
public class WormDotsIndicator extends BaseDotsIndicator {
    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
