/*
 * A dialog that takes an email address and asks its presenter to reset the password. onCreateView
 * inflates the binding and strips the dialog's title and background, and onViewCreated wires
 * throttled Cancel and Confirm clicks. Confirm passes the email text and the default language to
 * the presenter. The presenter answers through the view callbacks: success shows the message and
 * dismisses, while failures show an error dialog and leave the dialog open.
 */
package com.app.foodmandu.mvpArch.feature.forgotPasswordDialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.app.foodmandu.R
import com.app.foodmandu.databinding.ChangePasswordFragmentDialogBinding
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper
import com.app.foodmandu.feature.base.BaseDialogFragmentNew
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.response.GeneralSuccessMessageResponse
import com.app.foodmandu.util.Util
import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

class ForgotPasswordDialogFragment :
    BaseDialogFragmentNew<ForgotPasswordDialogView, ForgotPasswordDialogPresenter>(),
    ForgotPasswordDialogView {

    var binding: ChangePasswordFragmentDialogBinding? = null


    override fun createPresenter() = ForgotPasswordDialogPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = ChangePasswordFragmentDialogBinding.inflate(layoutInflater)

        // Window features have to be requested before the dialog's content is set, which is why
        // this runs here in onCreateView.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        val name = getString(R.string.screen_forget_password)
        // The helper is built only when none exists yet, and is reused on later resumes.
        if (analyticsHelper == null) analyticsHelper = FirebaseAnalyticsHelper(context)
        analyticsHelper?.trackScreen(name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // throttleFirst lets only the first click in each 1000 ms window through: taps at 0 ms
            // and 400 ms dismiss once, and a tap at 1200 ms passes again.
            RxView.clicks(it.cancelText)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe { dismiss() }
        }

        binding?.let {
            RxView.clicks(it.confirmText)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    hideOnScreenKeyboard(binding?.emailInput)
                    presenter.onConfirmClicked(
                        binding?.emailInput?.text.toString(),
                        BaseMvpActivity.Constants.DEFAULT_LANGUAGE
                    )
                }
        }
    }

    override fun onPasswordResetSuccess(response: GeneralSuccessMessageResponse?) {
        Util.showSuccess(context, response?.message)
        // dismissAllowingStateLoss avoids the exception plain dismiss throws if the host's state
        // was already saved when the response arrives.
        dismissAllowingStateLoss()
    }

    @Override
    override fun showResetNetworkError() {
        Util.showErrorDialog(
            activity,
            getString(R.string.no_internet_msg)
        )
    }

    @Override
    override fun showResetError() {
        Util.showErrorDialog(
            activity,
            getString(R.string.error_message)
        )
    }
}
