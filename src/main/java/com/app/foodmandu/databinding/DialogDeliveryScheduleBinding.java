/*
 * Holds the schedule dialog's icon, title, description and OK button. inflate creates the view
 * tree from the layout and passes it to bind. bind casts the root to LinearLayout, finds the four
 * children by id and hands them to the private constructor.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.dialog_delivery_schedule: the schedule icon, title, description and the OK button.
 */
public final class DialogDeliveryScheduleBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imgHaveSchedule;
    public final TextView txtTitle;
    public final TextView txtDesc;
    public final Button btnOk;

    /**
     * Private, so instances come only from bind or inflate.
     */
    private DialogDeliveryScheduleBinding(LinearLayout root, ImageView imgHaveSchedule, TextView txtTitle,
                                          TextView txtDesc, Button btnOk) {
        this.root = root;
        this.imgHaveSchedule = imgHaveSchedule;
        this.txtTitle = txtTitle;
        this.txtDesc = txtDesc;
        this.btnOk = btnOk;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogDeliveryScheduleBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no container layout params, and the layout_ attributes on
        // the XML root are dropped.
        return inflate(inflater, null, false);
    }

    public static DialogDeliveryScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent only for layout params and joins it below when
        // attachToParent is true. parent must be non-null in that case.
        View view = inflater.inflate(R.layout.dialog_delivery_schedule, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogDeliveryScheduleBinding bind(View view) {
        // A missing id leaves its field null rather than failing here, so the first use of that
        // field throws NullPointerException.
        return new DialogDeliveryScheduleBinding((LinearLayout) view,
                view.findViewById(R.id.imgHaveSchedule),
                view.findViewById(R.id.txtTitle),
                view.findViewById(R.id.txtDesc),
                view.findViewById(R.id.btnOk));
    }
}
