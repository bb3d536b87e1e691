package com.synevik.library.utils.views.optroundcardview;

import android.graphics.drawable.Drawable;

/** What HcCardViewApi21 needs of the card it sizes. */
public interface HcCardViewDelegate {
    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    Drawable getBackground();

    void setUserPadding(int left, int top, int right, int bottom);
}
