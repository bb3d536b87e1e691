/*
 * Builds and shows a cancel-order dialog on click, with one radio button per cancel option of the
 * fragment's cancelOrder. The submit button, the group's check listener and the outer layout get
 * their listeners before the options are added. Submit reports to an OrderCancelListener bound to
 * the fragment.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import app.callbacks.OrderCancelListener

import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.app.foodmandu.R
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.DialogDismissClickListener
import com.app.foodmandu.util.RadioCheckListener
import com.app.foodmandu.util.RadioSubmitListener

class CancelOrderClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        val mContext = fragment.context
        val cancelLists = fragment.cancelOrder?.cancelOptionsList

        val orderCancelListener = OrderCancelListener(fragment)

        val mDialog = Dialog(mContext)
        mDialog.setContentView(R.layout.cancel_order_dialog)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the window width and
        // takes the height of its content.
        mDialog.window?.setLayout(-1, -2)

        val submit = mDialog.findViewById<Button>(R.id.btnSubmit)
        val itemsGroup = mDialog.findViewById<RadioGroup>(R.id.rg_reasons)
        val etReason = mDialog.findViewById<EditText>(R.id.et_reason)
        val mCancelLayout = mDialog.findViewById<FrameLayout>(R.id.cancelDialogLayout)
        val tvReason = mDialog.findViewById<TextView>(R.id.tvCancelError)

        // shared by the submit and check listeners to hold the chosen reason
        val selectedReason = IntArray(1)

        submit.setOnClickListener(
            RadioSubmitListener(
                itemsGroup,
                tvReason,
                selectedReason,
                etReason,
                mContext,
                mDialog,
                orderCancelListener
            )
        )
        itemsGroup.setOnCheckedChangeListener(
            RadioCheckListener(tvReason, selectedReason)
        )

        mCancelLayout.setOnClickListener(DialogDismissClickListener(mDialog, 1))

        // Precondition: cancelOrder, its options list and the context must be set, and each option
        // must have an id, or the !! operators throw. An empty list shows the dialog with no
        // choices.
        for (i in 0 until cancelLists!!.size) {
            val radioButton = RadioButton(mContext)
            radioButton.setButtonDrawable(AppCompatResources.getDrawable(mContext!!, R.drawable.selector_reject))
            radioButton.setPadding(16, 16, 16, 16)
            // The option's own id becomes the radio button id, so the group's checked id is that
            // option id, not its index in the list.
            radioButton.id = cancelLists[i].id!!
            radioButton.text = cancelLists[i].title
            radioButton.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            itemsGroup.addView(radioButton)
        }
        // Shown only after every option has been added to the group.
        mDialog.show()
    }
}
