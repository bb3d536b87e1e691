/*
 * Binds the cancel-tip sheet: a title, a close icon, a list of feedback choices, a free-text input
 * and a submit button. The private constructor casts the root and does every lookup itself, so
 * bind is only a wrapper. The three-argument inflate is the sole inflating entry; there is no
 * one-argument overload.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_cancel_tip: title, the reasons to pick, a written reason and submit.
 */
public final class FragmentCancelTipBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final ImageView closeIcon;
    public final RecyclerView feedbackList;
    public final EditText feedbackInput;
    public final Button submitButton;

    /**
     * The cast runs before any lookup, so a root that is not a LinearLayout fails before a child
     * is found. Each findViewById yields null for an id not present.
     */
    private FragmentCancelTipBinding(View root) {
        this.root = (LinearLayout) root;
        this.titleView = root.findViewById(R.id.titleView);
        this.closeIcon = root.findViewById(R.id.closeIcon);
        this.feedbackList = root.findViewById(R.id.feedbackList);
        this.feedbackInput = root.findViewById(R.id.feedbackInput);
        this.submitButton = root.findViewById(R.id.submitButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentCancelTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root for bind; attaching is done
        // explicitly below and needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_cancel_tip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentCancelTipBinding bind(View view) {
        return new FragmentCancelTipBinding(view);
    }
}
