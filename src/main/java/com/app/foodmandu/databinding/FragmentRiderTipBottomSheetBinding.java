/*
 * Holds the rider-tip sheet's five tip choices, a custom amount field and a confirm button, all
 * found by id once when bind runs. Both inflate overloads build the view tree from the layout and
 * pass it to bind, and bind can also wrap a tree inflated elsewhere. The lookups are not checked,
 * so an id missing from the layout leaves its field null.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Views of R.layout.fragment_rider_tip_bottom_sheet, looked up by id.
 */
public final class FragmentRiderTipBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * The five tip choices are typed as TextView, so callers reach only TextView methods on them
     * unless they cast.
     */
    public final TextView rbTipFirst;
    public final TextView rbTipSecond;
    public final TextView rbTip150;
    public final TextView rbTipFourth;
    public final TextView rbTipFifth;
    public final EditText etTipAmount;
    public final Button btnConfirmTip;

    private FragmentRiderTipBottomSheetBinding(LinearLayout rootView, TextView rbTipFirst, TextView rbTipSecond,
                                               TextView rbTip150, TextView rbTipFourth, TextView rbTipFifth,
                                               EditText etTipAmount, Button btnConfirmTip) {
        this.root = rootView;
        this.rbTipFirst = rbTipFirst;
        this.rbTipSecond = rbTipSecond;
        this.rbTip150 = rbTip150;
        this.rbTipFourth = rbTipFourth;
        this.rbTipFifth = rbTipFifth;
        this.etTipAmount = etTipAmount;
        this.btnConfirmTip = btnConfirmTip;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentRiderTipBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRiderTipBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so parent is used only for layout params; the
        // view is added to parent explicitly below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rider_tip_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRiderTipBottomSheetBinding bind(View rootView) {
        // Arguments follow the constructor's order; findViewById infers each type from its
        // parameter, so a view of an incompatible type throws ClassCastException here.
        return new FragmentRiderTipBottomSheetBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.rbTipFirst),
                rootView.findViewById(R.id.rbTipSecond),
                rootView.findViewById(R.id.rbTip150),
                rootView.findViewById(R.id.rbTipFourth),
                rootView.findViewById(R.id.rbTipFifth),
                rootView.findViewById(R.id.etTipAmount),
                rootView.findViewById(R.id.btnConfirmTip));
    }
}
