/*
 * Binds the shake offers layout: a LinearLayout root holding a Lottie animation, a result text
 * view and a button. inflate creates the tree and bind looks up each child by id, storing whatever
 * the lookups return.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.foodmandu.R;

/**
 * Binding of activity_offers_on_shake: the shake animation, the result text and the close button.
 */
public final class ActivityOffersOnShakeBinding implements ViewBinding {
    public final LinearLayout root;
    public final LottieAnimationView animation;
    public final TextView resultText;
    public final Button button;

    private ActivityOffersOnShakeBinding(LinearLayout root, LottieAnimationView animation, TextView resultText,
                                         Button button) {
        this.root = root;
        this.animation = animation;
        this.resultText = resultText;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityOffersOnShakeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOffersOnShakeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the add-to-parent step under the flag check on the
        // next line.
        View root = inflater.inflate(R.layout.activity_offers_on_shake, parent, false);
        // With attachToParent true, parent must not be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityOffersOnShakeBinding bind(View root) {
        // Each findViewById result takes the type of the constructor parameter it fills; a wrong
        // view type in the layout throws a ClassCastException here, and a missing id leaves a null
        // field.
        return new ActivityOffersOnShakeBinding((LinearLayout) root, root.findViewById(R.id.animation),
                root.findViewById(R.id.resultText), root.findViewById(R.id.button));
    }
}
