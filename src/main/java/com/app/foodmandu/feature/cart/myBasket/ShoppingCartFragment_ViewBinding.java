/*
 * Binds the fragment's title TextView and home ImageView from the inflated view into its fields,
 * and unbind sets both fields back to null. The target is cleared on unbind, so a second unbind
 * throws.
 */
package com.app.foodmandu.feature.cart.myBasket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    public ShoppingCartFragment target;

    @UiThread
    public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name goes into that error.
        target.txvTitleBar = Utils.findRequiredViewAsType(source, R.id.txv_TitleBar, "field 'txvTitleBar'", TextView.class);
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShoppingCartFragment target = this.target;
        // A cleared target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txvTitleBar = null;
        target.imgHome = null;
    }
}
