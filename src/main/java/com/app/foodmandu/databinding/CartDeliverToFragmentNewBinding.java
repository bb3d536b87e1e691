/*
 * Binds the address form: name, organisation, two phone numbers, address title and directions, the
 * location texts, a default-address switch, the submit button, an included toolbar and the scroll
 * container. inflate builds the view tree and hands it to bind. bind finds each view by id and
 * passes them to the public constructor in declared order. Because that constructor is public, it
 * can also be called directly with views built elsewhere.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.cart_deliver_to_fragment_new: the address form: its inputs, the picked location, the default switch and submit.
 */
public final class CartDeliverToFragmentNewBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button submitButton;
    public final EditText addressDirectionInput;
    public final EditText addressTitleInput;
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final EditText organisationInput;
    public final EditText phone1Input;
    public final EditText phone2Input;
    /**
     * A ToolbarOrderDetailBinding for the included toolbar layout rather than a view.
     */
    public final ToolbarOrderDetailBinding toolbar;
    public final TextView locationAddressText;
    public final TextView selectLocationText;
    /**
     * SwitchCompat from AppCompat, so the view under R.id.defaultSwitch must be that class or a
     * subclass of it.
     */
    public final SwitchCompat defaultSwitch;
    /**
     * Filled from R.id.mWhole, not from an id matching the field name. A layout change that
     * renames that id must be matched in bind.
     */
    public final NestedScrollView scrollView;

    /**
     * Public and unchecked: every argument, null included, is stored exactly as given.
     */
    public CartDeliverToFragmentNewBinding(LinearLayout root, Button submitButton, EditText addressDirectionInput, EditText addressTitleInput, EditText firstNameInput, EditText lastNameInput, EditText organisationInput, EditText phone1Input, EditText phone2Input, ToolbarOrderDetailBinding toolbar, TextView locationAddressText, TextView selectLocationText, SwitchCompat defaultSwitch, NestedScrollView scrollView) {
        this.root = root;
        this.submitButton = submitButton;
        this.addressDirectionInput = addressDirectionInput;
        this.addressTitleInput = addressTitleInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.organisationInput = organisationInput;
        this.phone1Input = phone1Input;
        this.phone2Input = phone2Input;
        this.toolbar = toolbar;
        this.locationAddressText = locationAddressText;
        this.selectLocationText = selectLocationText;
        this.defaultSwitch = defaultSwitch;
        this.scrollView = scrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The single-argument form passes a null parent and false. The root gets no layout params from
     * a container, and its XML layout_ attributes are dropped.
     */
    public static CartDeliverToFragmentNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartDeliverToFragmentNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The view is attached below through addView, and only
        // when attachToParent is true, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.cart_deliver_to_fragment_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CartDeliverToFragmentNewBinding bind(View view) {
        // A view of the wrong type under any id throws ClassCastException. A missing id leaves its
        // field null, except for R.id.toolbar, whose lookup result goes straight to
        // ToolbarOrderDetailBinding.bind.
        return new CartDeliverToFragmentNewBinding((LinearLayout) view,
                view.findViewById(R.id.submitButton),
                view.findViewById(R.id.addressDirectionInput),
                view.findViewById(R.id.addressTitleInput),
                view.findViewById(R.id.firstNameInput),
                view.findViewById(R.id.lastNameInput),
                view.findViewById(R.id.organisationInput),
                view.findViewById(R.id.phone1Input),
                view.findViewById(R.id.phone2Input),
                ToolbarOrderDetailBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.locationAddressText),
                view.findViewById(R.id.selectLocationText),
                view.findViewById(R.id.defaultSwitch),
                view.findViewById(R.id.mWhole));
    }
}
