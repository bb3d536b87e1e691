/*
 * Builds the reasons as radio buttons from the form that the presenter loads when the view is
 * created. The delete button needs one reason checked and sends its id with the trimmed comment.
 * The success dialog cannot be cancelled, so its confirm button is the only way on. Guest login
 * results arrive through setGuestLoginStatus, which reports only a status other than 200.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import app.callbacks2.CallbackAdapter
import app.dispatch.ClickDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentDeleteAccountBinding
import com.app.foodmandu.model.deleteAccount.DeleteAccountRequest
import com.app.foodmandu.model.listener.GuestLoginHttpListener
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.deleteAccount.DeleteAccountFormResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog

/**
 * Asks why the account goes, then deletes it. Once deleted, the confirm button of the success
 * dialog logs out, starts a guest session and goes home.
 */
class DeleteAccountFragment : MasterFragmentNew<DeleteAccountView, DeleteAccountPresenter>(), DeleteAccountView,
    GuestLoginHttpListener {

    @JvmField
    var binding: FragmentDeleteAccountBinding? = null

    override fun createPresenter(): DeleteAccountPresenter = DeleteAccountPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeleteAccountBinding.inflate(inflater, container, false)
        // The !! holds because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentManager = parentFragmentManager
        binding?.toolbar?.back?.visibility = View.VISIBLE
        binding?.toolbar?.back?.setOnClickListener(ClickDispatcher(this, 7))
        binding?.toolbar?.title?.text = getString(R.string.delete_account)

        binding?.deleteButton.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                val group = binding?.reasonGroup
                // With nothing checked, checkedRadioButtonId is -1, so findViewById finds no
                // button and checked is null.
                val checked = group?.findViewById<RadioButton>(group.checkedRadioButtonId)
                if (checked == null) {
                    showMessage(getString(R.string.delete_account_reason_required))
                    return
                }
                // The tag holds the reason id set in showDeleteAccountForm, so the cast to Int
                // holds for every button built there.
                presenter.deleteAccount(DeleteAccountRequest(checked.tag as Int, binding?.comment?.text.toString().trim()))
            }
        })
        // The listener is set before the form loads; the reason list fills in only when
        // showDeleteAccountForm runs.
        presenter.getDeleteAccountForm()
    }

    override fun showDeleteAccountForm(response: DeleteAccountFormResponse) {
        val group = binding?.reasonGroup ?: return
        // Clearing first means a repeated form response replaces the buttons instead of adding
        // duplicates.
        group.removeAllViews()
        // Each button carries its reason's id, which is what the request sends.
        response.reasons?.forEach { reason ->
            val button = RadioButton(requireContext())
            // Each button gets a distinct generated id, which the radio group needs in order to
            // track the checked button and report it through checkedRadioButtonId.
            button.id = View.generateViewId()
            button.tag = reason.id
            button.text = reason.title
            group.addView(button)
        }
    }

    override fun onAccountDeleted(response: GeneralSuccessResponse) {
        val dialog = SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
        dialog.setTitleText(getString(R.string.delete_account))
        dialog.setContentText(response.msgText)
        dialog.setConfirmText(getString(android.R.string.ok))
        dialog.confirmClickListener = CallbackAdapter(this, 0)
        // Back presses and outside taps cannot dismiss the dialog, so the confirm click always
        // runs.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun setGuestLoginStatus(statusCode: Int, result: String?) {
        // Only a status other than 200 shows an error dialog; a 200 shows nothing here.
        if (statusCode != 200) {
            Util.showErrorDialog(context, result)
        }
    }
}
