/*
 * Click listener type for views in this package; because it is package-private, only classes in
 * the same package can create it.
 */
package com.app.foodmandu.feature.custom.layoutO;

import android.view.View;

class LayoutOClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        throw null;
    }
}
