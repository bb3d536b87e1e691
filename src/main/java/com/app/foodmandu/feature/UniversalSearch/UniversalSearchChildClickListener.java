/*
 * A package-private View click listener in the universal search package.
 */
package com.app.foodmandu.feature.UniversalSearch;

import android.view.View;

class UniversalSearchChildClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        throw null;
    }
}
