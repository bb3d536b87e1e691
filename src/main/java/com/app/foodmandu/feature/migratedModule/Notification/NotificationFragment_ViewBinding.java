/*
 * Used by ButterKnife.bind in NotificationFragment to fill its two annotated views from the
 * inflated layout; findRequiredViewAsType throws if an id is missing or has the wrong type. unbind
 * nulls those fields and clears the target, so a second call throws IllegalStateException.
 */
package com.app.foodmandu.feature.migratedModule.Notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.foodmandu.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    public NotificationFragment target;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        target.txvTitleBar = Utils.findRequiredViewAsType(source, R.id.txvTitleBar, "field 'txvTitleBar'", TextView.class);
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txvTitleBar = null;
        target.imgHome = null;
    }
}
