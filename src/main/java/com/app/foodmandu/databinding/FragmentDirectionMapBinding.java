/*
 * Binds an address TextView, a RecyclerView of cities and a button under a LinearLayout root. Both
 * inflate overloads end in bind, which casts the root and looks up the three children by id. The
 * public constructor lets a caller pass views it found itself instead.
 */
package com.app.foodmandu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.foodmandu.R;

/**
 * Binding of R.layout.fragment_direction_map: the picked address, the city list and the confirm button.
 */
public final class FragmentDirectionMapBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView addressText;
    public final RecyclerView cityRecycler;
    public final Button button;

    public FragmentDirectionMapBinding(LinearLayout root, TextView addressText, RecyclerView cityRecycler, Button button) {
        this.root = root;
        this.addressText = addressText;
        this.cityRecycler = cityRecycler;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentDirectionMapBinding inflate(LayoutInflater inflater) {
        // No parent means no layout params from a parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static FragmentDirectionMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root for bind; parent must
        // be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_direction_map, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentDirectionMapBinding bind(View view) {
        // findViewById returns null for an absent id, so none of the three fields is guaranteed
        // non-null.
        return new FragmentDirectionMapBinding((LinearLayout) view,
                view.findViewById(R.id.addressText),
                view.findViewById(R.id.cityRecycler),
                view.findViewById(R.id.button));
    }
}
