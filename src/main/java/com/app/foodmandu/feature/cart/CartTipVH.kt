/*
 * A cart list view holder for the rider tip row: it looks up a heading, four preset tip labels and
 * a custom tip field from the item view. In its init block it attaches a text watcher to the
 * custom field, so each edit goes on to the RiderTipListener as a string. Nothing in this class
 * sets the preset labels or listens to them.
 */
package com.app.foodmandu.feature.cart

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.app.foodmandu.R
import com.app.foodmandu.model.listener.RiderTipListener
import com.app.foodmandu.util.customView.customFontView.medium.MediumEditText
import com.app.foodmandu.util.customView.customFontView.medium.MediumTextView

@StabilityInferred(parameters = 0)
class CartTipVH(itemView: View, private val tipListener: RiderTipListener) :
    CartTotalHolderMain(itemView) {

    private val firstTextView: MediumTextView = itemView.findViewById(R.id.tv_tip_heading)
    private val tv100: MediumTextView = itemView.findViewById(R.id.tip_val_1)
    private val tv200: MediumTextView = itemView.findViewById(R.id.tip_val_2)
    private val tv300: MediumTextView = itemView.findViewById(R.id.tip_val_3)
    private val tv400: MediumTextView = itemView.findViewById(R.id.tip_val_4)
    private val etCustomTipVal: MediumEditText =
        itemView.findViewById(R.id.edt_custom_tip_val)

    // Forwards the custom tip text to the listener; it is attached to the custom tip field
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {

        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        // Runs on every change, and the raw text goes on unparsed, so any number checks are left
        // to the listener.
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            tipListener.loadDefaultTip(text.toString())
        }
    }

    init {
        // The watcher is attached once, when the holder is built, and stays for its whole life;
        // any programmatic setText on this field also reaches the listener.
        etCustomTipVal.addTextChangedListener(textWatcher)
    }
}
