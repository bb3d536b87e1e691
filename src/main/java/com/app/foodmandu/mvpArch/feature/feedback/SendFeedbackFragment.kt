/*
 * Collects feedback text and submits it in one of two modes, chosen by the "inter_order_id"
 * argument. onViewCreated stores that id, wires the buttons and asks the presenter for either the
 * order's feedback form or the stored rating. submit later checks the same id to choose between an
 * order request and a general CustomerFeedBack. Presenter results come back through the
 * SendFeedbackView methods, which close the progress dialog and show a toast, an error dialog or
 * the new title.
 */
package com.app.foodmandu.mvpArch.feature.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.handlers.FeedbackClickListener
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentSendFeedbackBinding
import com.app.foodmandu.model.RateFeedBack
import com.app.foodmandu.model.request.feedback.SendOrderFeedbackRequest
import com.app.foodmandu.model.response.customerFeedback.CustomerFeedBack
import com.app.foodmandu.model.response.feedbackNew.FeedbackResponseNew
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.Prefs

/**
 * Feedback: general feedback from the More menu, or, with an "inter_order_id" argument, the
 * feedback on one order.
 */
class SendFeedbackFragment : MasterFragmentNew<SendFeedbackView, SendFeedbackPresenter>(), SendFeedbackView {
    /**
     * Assigned in onCreateView, so it is null before then and every access goes through ?.
     */
    var binding: FragmentSendFeedbackBinding? = null
    /** The user's name, shown masked when the feedback is sent anonymously. */
    var userName: String? = null
    /** The image urls of the feedback form, opened full screen when tapped. */
    val options = ArrayList<Any>()
    /**
     * Null means general feedback; it is read once in onViewCreated, so setup and submit always
     * pick the same mode.
     */
    private var orderId: String? = null

    override fun createPresenter(): SendFeedbackPresenter {
        return SendFeedbackPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentSendFeedbackBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userName = Prefs.getString("prefs_fmd_profile_name", null)
        orderId = arguments?.getString("inter_order_id")
        binding?.anonymousCheckBox?.setOnClickListener(FeedbackClickListener(this, 0))
        binding?.imgBack?.setOnClickListener(FeedbackClickListener(this, 1))
        binding?.btnSubmitFeedback?.setOnClickListener { submit() }
        if (orderId != null) {
            binding?.anonymousCheckBox?.visibility = View.GONE
            binding?.etFeedback?.setText(arguments?.getString("inter_feedback_note"))
            presenter.loadOrderFeedback(orderId)
        } else {
            presenter.loadRating()
        }
    }

    private fun submit() {
        // A missing binding or text becomes an empty string, and the text is trimmed, so input of
        // only spaces counts as empty and stops here.
        val message = binding?.etFeedback?.text?.toString()?.trim().orEmpty()
        if (message.isEmpty()) {
            binding?.etFeedback?.error = getString(R.string.error_empty_feedback)
            return
        }
        if (orderId != null) {
            val args = arguments
            // Bundle.getInt gives 0 for a missing key, so an absent feedback id or position is
            // sent as 0.
            presenter.sendOrderFeedback(SendOrderFeedbackRequest(orderId, args?.getInt("inter_order_feedback_id"),
                args?.getInt("inter_order_feedback_position"), args?.getString("inter_feedback_note"), message))
        } else {
            // Sent as anonymous only when the checkbox exists and is checked; a null binding gives
            // false.
            presenter.sendFeedback(CustomerFeedBack(message, binding?.anonymousCheckBox?.isChecked == true))
        }
    }

    override fun showFeedbackMessage(message: String) {
        Util.dismissProgress()
        showFeedbackToast(message)
        binding?.etFeedback?.setText("")
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun showFeedbackError(message: String) {
        Util.dismissProgress()
        Util.showErrorDialog(context, message)
    }

    override fun showFeedbackToast(message: String) {
        // An empty message shows no toast.
        if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showFeedbackProgress() {
        showLoader()
    }

    override fun hideFeedbackProgress() {
        Util.dismissProgress()
    }

    override fun onFeedbackSubmitted(response: FeedbackResponseNew) {
        Util.dismissProgress()
    }

    override fun onRatingLoaded(rating: RateFeedBack) {
        // A null or empty title falls back to the default feedback label.
        binding?.tvFeedbackTitle?.text = rating.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.label_feedback)
    }
}
