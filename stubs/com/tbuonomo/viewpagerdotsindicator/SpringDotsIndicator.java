// Stand-in for dotsindicator's SpringDotsIndicator.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub draws nothing, whereas the library's SpringDotsIndicator shows a dot per page and a
 * springing selected dot.
 */
public class SpringDotsIndicator extends BaseDotsIndicator {
    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
