// Stand-in for dotsindicator's DotsIndicator.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub adds no dots, whereas the library's DotsIndicator draws one dot for each page of its
 * pager.
 */
public class DotsIndicator extends BaseDotsIndicator {
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
