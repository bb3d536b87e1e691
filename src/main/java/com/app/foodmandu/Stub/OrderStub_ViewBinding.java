/*
 * Binds an OrderStub to views found under a source view and later clears them again.
 */
package com.app.foodmandu.Stub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.app.foodmandu.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * A binding is used once: the constructor fills the target and unbind empties it.
 */
public class OrderStub_ViewBinding implements Unbinder {
    public OrderStub target;

    @UiThread
    public OrderStub_ViewBinding(OrderStub target, View source) {
        this.target = target;

        // The optional lookup returns null when the id is absent under source. When the view
        // exists but has another type, the cast fails, and the quoted field name appears in the
        // error.
        target.txtRestaurantName = Utils.findOptionalViewAsType(source, R.id.txt_name,  "field 'txtRestaurantName'", TextView.class);
        target.txtOrderNo = Utils.findOptionalViewAsType(source, R.id.txt_order_no, "field 'txtOrderNo'", TextView.class);
        target.txtStatus = Utils.findOptionalViewAsType(source, R.id.txt_status,  "field 'txtStatus'", TextView.class);
        target.txtTotal = Utils.findOptionalViewAsType(source, R.id.txt_price,  "field 'txtTotal'", TextView.class);
        target.txtRestaurantLocation = Utils.findOptionalViewAsType(source, R.id.txt_location,  "field 'txtRestaurantLocation'", TextView.class);
        target.lblStatus = Utils.findOptionalViewAsType(source, R.id.lbl_status, "field 'lblStatus'", TextView.class);
        target.txtDate = Utils.findOptionalViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.days = Utils.findOptionalViewAsType(source, R.id.days, "field 'days'", LinearLayout.class);

        // Uses a plain findViewById with no cast because the field is typed as View; a missing id
        // again leaves null.
        target.repeatDivider = source.findViewById(R.id.repeat_divider);
        target.layoutorderRepeat = Utils.findOptionalViewAsType(source, R.id.layoutorderRepeat, "field 'layoutorderRepeat'", LinearLayout.class);
        target.txt_recurr_start = Utils.findOptionalViewAsType(source, R.id.txt_recurr_start, "field 'txt_recurr_start'", TextView.class);
        target.txt_recurr_end = Utils.findOptionalViewAsType(source, R.id.txt_recurr_end, "field 'txt_recurr_end'", TextView.class);
        target.txt_recurr_time = Utils.findOptionalViewAsType(source, R.id.txt_recurr_time, "field 'txt_recurr_time'", TextView.class);


    }

    @Override
    public final void unbind() {
        OrderStub target = this.target;
        // Nulling target before clearing means a second call to unbind throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the stub's references to the views, so they are not kept
        // alive through the stub after unbind.
        target.txtRestaurantName = null;
        target.txtOrderNo = null;
        target.txtStatus = null;
        target.txtTotal = null;
        target.txtRestaurantLocation = null;
        target.lblStatus = null;
        target.txtDate = null;
        target.days = null;

        target.repeatDivider = null;

        target.layoutorderRepeat = null;
        target.txt_recurr_start = null;
        target.txt_recurr_end = null;
        target.txt_recurr_time = null;


    }
}
