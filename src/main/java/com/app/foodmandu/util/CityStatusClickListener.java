package com.app.foodmandu.util;

import android.app.AlertDialog;
import android.view.View;

import com.app.foodmandu.feature.bottomNav.home.HomeFragment$populateCityStatus$1;

public final class CityStatusClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final HomeFragment$populateCityStatus$1 callback;

    public CityStatusClickListener(AlertDialog dialog, HomeFragment$populateCityStatus$1 callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 is the positive choice, and any other mode is negative. The dialog is dismissed
        // before the callback runs.
        switch (mode) {
            case 0:
                dialog.dismiss();
                callback.onPosClicked();
                return;
            default:
                dialog.dismiss();
                callback.onNegClicked();
                return;
        }
    }
}
