package com.app.foodmandu.feature.UniversalSearch;

import android.view.View;

/**
 * Click handler for a parent row in the universal search results.
 */
class UniversalSearchParentClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        throw null;
    }
}
