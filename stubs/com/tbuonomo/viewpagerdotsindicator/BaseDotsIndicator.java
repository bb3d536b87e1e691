// Stand-in for dotsindicator's BaseDotsIndicator: the dots view whose dot clicks page the attached pager.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseDotsIndicator extends LinearLayout {
    public boolean dotsClickable = true;
    public Pager pager;

    public BaseDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Pager {
        int getCount();

        void setCurrentItem(int item);
    }
}
