/*
 * Holds the send-feedback screen's views: a back image, a title, the message field, an anonymous
 * checkbox with its hint text and a submit button. inflate builds the tree and passes it to bind,
 * which finds each view once by id and hands them to the private constructor in declaration order.
 * The references stay fixed for the binding's life.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of fragment_send_feedback: the back button, the message, the anonymous option with its
 * name hint, and the submit button.
 */
public final class FragmentSendFeedbackBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imgBack;
    public final TextView tvFeedbackTitle;
    public final EditText etFeedback;
    public final CheckBox anonymousCheckBox;
    public final TextView nameHintText;
    public final Button btnSubmitFeedback;

    private FragmentSendFeedbackBinding(LinearLayout root, ImageView imgBack, TextView tvFeedbackTitle, EditText etFeedback,
            CheckBox anonymousCheckBox, TextView nameHintText, Button btnSubmitFeedback) {
        this.root = root;
        this.imgBack = imgBack;
        this.tvFeedbackTitle = tvFeedbackTitle;
        this.etFeedback = etFeedback;
        this.anonymousCheckBox = anonymousCheckBox;
        this.nameHintText = nameHintText;
        this.btnSubmitFeedback = btnSubmitFeedback;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSendFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSendFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards gives the same tree as
        // attaching directly, but it returns the inflated root rather than the parent, and bind
        // needs that root.
        View root = inflater.inflate(R.layout.fragment_send_feedback, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentSendFeedbackBinding bind(View root) {
        // A missing id gives null for that field, and a view of the wrong type throws
        // ClassCastException, since each result is cast to its parameter type.
        return new FragmentSendFeedbackBinding((LinearLayout) root, root.findViewById(R.id.imgBack),
                root.findViewById(R.id.tvFeedbackTitle), root.findViewById(R.id.etFeedback),
                root.findViewById(R.id.anonymousCheckBox), root.findViewById(R.id.nameHintText),
                root.findViewById(R.id.btnSubmitFeedback));
    }
}
