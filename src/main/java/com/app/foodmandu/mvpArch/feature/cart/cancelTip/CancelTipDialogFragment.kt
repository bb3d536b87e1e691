/*
 * Dialog that lists feedback reasons for cancelling a tip under a title read from CancelTipReason.
 * onViewCreated loads every CancelTipFeedback, clears its selection and copies it into
 * feedbackItems. The adapter is built on that same list. Chip taps flip isSelected on the shared
 * objects and redraw, the submit button passes control to presenter.cancelOrder, and the close
 * icon dismisses.
 */
package com.app.foodmandu.mvpArch.feature.cart.cancelTip

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.foodmandu.databinding.FragmentCancelTipBinding
import com.app.foodmandu.feature.base.BaseDialogFragment
import com.app.foodmandu.model.CancelTipFeedback
import com.app.foodmandu.model.CancelTipReason
import com.app.foodmandu.model.listener.FinishListener
import com.app.foodmandu.model.listener.OnItemClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import java.util.ArrayList

/**
 * The constructor arguments are not saved, which is why a dialog rebuilt from saved state
 * dismisses itself in onCreate.
 */
@SuppressLint("ValidFragment")
class CancelTipDialogFragment(val orderId: String? = null,
                              @JvmField var message: String? = null,
                              val callback: FinishListener? = null)
    : BaseDialogFragment(), CancelTipView {

    @JvmField
    var binding: FragmentCancelTipBinding? = null
    var presenter: CancelTipPresenter? = null
    private var adapter: CancelTipAdapter? = null

    @JvmField
    val feedbackItems = ArrayList<CancelTipFeedback>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (rotation, restore), the dialog has no order to cancel the tip of: it closes, and
        // the cancel tip button opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCancelTipBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Because the dialog cannot be cancelled, it closes only through the close icon or through
        // code.
        dialog?.setCancelable(false)

        presenter = CancelTipPresenter(this)

        val reason = CancelTipReason.get()
        val feedback = CancelTipFeedback.getAll()

        binding?.titleView?.text = reason?.title

        feedbackItems.clear()
        if (feedback != null && feedback.isNotEmpty()) {
            for (item in feedback) {
                // The selection is reset on each load, so a reopened dialog starts with no reason
                // chosen. This changes the objects returned by getAll in place.
                item.isSelected = false
                feedbackItems.add(item)
            }
        }
        // On the first onViewCreated the adapter is still null, so this call does nothing, and the
        // adapter created below reads the filled list directly.
        adapter?.notifyDataSetChanged()

        binding?.submitButton?.setOnClickListener { presenter?.cancelOrder() }
        binding?.closeIcon?.setOnClickListener { dismiss() }

        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = 1
        layoutManager.flexDirection = 0
        layoutManager.justifyContent = 0

        adapter = CancelTipAdapter(feedbackItems, listener)
        binding?.feedbackList?.layoutManager = layoutManager
        binding?.feedbackList?.adapter = adapter
    }

    /** Adapter click listener */
    private val listener = object : OnItemClickListener {
        // Toggling leaves other items untouched, so several reasons can be selected at once.
        override fun onClick(index: Int) {
            val item = feedbackItems[index]
            item.isSelected = !item.isSelected

            adapter?.notifyDataSetChanged()
        }
    }

}
