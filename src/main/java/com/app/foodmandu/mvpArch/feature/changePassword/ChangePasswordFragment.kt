/*
 * Screen where a signed-in user changes their password. The view is bound by hand into the
 * generated binding class. A throttled submit button runs a local check: old password present, new
 * password present, and new password matching its confirmation. If the check passes and the
 * network is up, the presenter receives the three texts. The presenter reports back through the
 * ChangePasswordView methods, which show or hide one error label per field and end the progress
 * dialog. The binding lives from onCreateView until onDestroyView sets it to null.
 */
package com.app.foodmandu.mvpArch.feature.changePassword

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentChangePasswordBinding
import com.app.foodmandu.databinding.ToolbarBasicNewBinding
import com.app.foodmandu.model.listener.ChangePasswordListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.util.Util
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class ChangePasswordFragment : MasterFragmentNew<ChangePasswordView, ChangePasswordPresenter>(),
    ChangePasswordView, ChangePasswordListener {


    //binding
    var binding: FragmentChangePasswordBinding? = null


    override fun createPresenter(): ChangePasswordPresenter {
        return ChangePasswordPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View =
            getLayoutInflater().inflate(R.layout.fragment_change_password, null, false)
        // id always holds the view being looked up, so the exception below names the first
        // required view that is missing.
        var id = R.id.btnChangePassword
        val button = ViewBindings.findChildViewById<Button>(root, R.id.btnChangePassword)
        if (button != null) {
            id = R.id.etOldPassword
            val oldPassword = ViewBindings.findChildViewById<EditText>(root, R.id.etOldPassword)
            if (oldPassword != null) {
                id = R.id.etNewPassword
                val newPassword = ViewBindings.findChildViewById<EditText>(root, R.id.etNewPassword)
                if (newPassword != null) {
                    id = R.id.etConfirmPassword
                    val confirmPassword = ViewBindings.findChildViewById<EditText>(root, R.id.etConfirmPassword)
                    if (confirmPassword != null) {
                        // The layout's root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        val layout = root as LinearLayout
                        id = R.id.toolbar
                        val toolbarView = ViewBindings.findChildViewById<View>(root, R.id.toolbar)
                        if (toolbarView != null) {
                            // The included toolbar gets its own binding, reached later through
                            // binding.toolbar.
                            val toolbarBinding = ToolbarBasicNewBinding.bind(toolbarView)
                            id = R.id.tvOldPasswordError
                            val oldPasswordError = ViewBindings.findChildViewById<TextView>(root, R.id.tvOldPasswordError)
                            if (oldPasswordError != null) {
                                id = R.id.tvNewPasswordError
                                val newPasswordError = ViewBindings.findChildViewById<TextView>(root, R.id.tvNewPasswordError)
                                if (newPasswordError != null) {
                                    id = R.id.tvConfirmPasswordError
                                    val confirmPasswordError = ViewBindings.findChildViewById<TextView>(root, R.id.tvConfirmPasswordError)
                                    if (confirmPasswordError != null) {
                                        id = R.id.tvCurrentPasswordError
                                        val currentPasswordError = ViewBindings.findChildViewById<TextView>(root, R.id.tvCurrentPasswordError)
                                        if (currentPasswordError != null) {
                                            binding = FragmentChangePasswordBinding(
                                                layout, button, oldPassword, newPassword, confirmPassword,
                                                toolbarBinding, oldPasswordError, newPasswordError,
                                                confirmPasswordError, currentPasswordError
                                            )
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.back?.visibility = View.VISIBLE
        binding?.toolbar?.back?.setOnClickListener { v: View ->


            requireActivity()?.onBackPressed()
        }

        binding?.toolbar?.title?.text = "Change Password"
        // Submit clicks are bound only after the binding exists, because bindSubmitClicks reads
        // btnChangePassword from it.
        bindSubmitClicks()
    }


    fun bindSubmitClicks() {
        val submit = binding?.btnChangePassword
        submit?.let {
            // throttleFirst handles a tap, then drops further taps for 1000 ms. For example, taps
            // at 0, 400 and 1200 ms run the validation at 0 and 1200 only.
            RxView.clicks(it)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)

                .subscribe {
                    validateFormAndProceed()
                }
        }
    }

    private fun validateFormAndProceed() {
        if (validateForm()) {
            // The progress dialog opens before the network check. The offline branch closes it
            // here, and setChangePasswordStatus closes it after a presenter reply.
            Util.showProgress(activity, getString(R.string.please_wait))

            if (Util.isNetworkAvailable(context)) {
                presenter?.changePassword(
                    binding?.etOldPassword?.getText().toString(),
                    binding?.etNewPassword?.getText().toString(),
                    binding?.etConfirmPassword?.getText().toString()
                )
            } else {
                Util.dismissProgress()
                // The offline notice appears as the confirm field's error, not as a separate
                // message.
                binding?.etConfirmPassword?.error = getString(R.string.no_internet_connection)
            }
        }
    }

    private fun validateForm(): Boolean {
        // Checks run in order: old, new, then match. The first failure shows its label, focuses
        // that field and stops, so only one new error appears per submit.
        if (TextUtils.isEmpty(binding?.etOldPassword?.text.toString().trim())) {
            showOldPasswordError()
            binding?.etOldPassword?.requestFocus()
            return false
        } else if (TextUtils.isEmpty(binding?.etNewPassword?.getText().toString().trim())) {
            hideOldPasswordError()
            showNewPasswordError()
            binding?.etNewPassword?.requestFocus()
            return false
        } else if (!binding?.etNewPassword?.getText().toString().trim()
                .equals(binding?.etConfirmPassword?.getText().toString().trim())
        ) {
            showConfirmPasswordError()
            binding?.etConfirmPassword?.requestFocus()
            return false
        }
        return true
    }

    override fun setChangePasswordStatus(
        message: String?,
        statusCode: Int
    ) {
        Util.dismissProgress()
        // A 200 status with a non-empty message shows success and clears all three fields. For
        // example, 200 with an empty message falls through to showMessage. A 401 opens the error
        // dialog whatever the message.
        if (!TextUtils.isEmpty(message) && statusCode == 200) {
            Util.showSuccess(context, message)
            binding?.etOldPassword?.setText("")
            binding?.etNewPassword?.setText("")
            binding?.etConfirmPassword?.setText("")
        } else if (statusCode == 401) {
            showErrorDialog()
        } else {
            showMessage(message)
        }
    }

    override fun showOldPasswordError() {
        binding?.tvOldPasswordError?.text = context?.resources?.getString(R.string.enter_old_password)
        binding?.tvOldPasswordError?.visibility = View.VISIBLE
    }

    override fun showCurrentPasswordError() {
        binding?.tvCurrentPasswordError?.text = context?.resources?.getString(R.string.enter_current_password)
        binding?.tvCurrentPasswordError?.visibility = View.VISIBLE
    }

    override fun showNewPasswordError() {
        binding?.tvNewPasswordError?.text = context?.resources?.getString(R.string.enter_new_password)
        binding?.tvNewPasswordError?.visibility = View.VISIBLE
    }

    override fun showConfirmPasswordError() {
        // This compares untrimmed text. When validateForm calls it, the trimmed texts differ, so
        // these differ too and the incorrect-password string is chosen.
        binding?.tvConfirmPasswordError?.text = context?.resources?.getString(if (binding?.etNewPassword?.text.toString() != binding?.etConfirmPassword?.text.toString()) R.string.error_incorrect_password else R.string.enter_new_password)
        binding?.tvConfirmPasswordError?.visibility = View.VISIBLE
    }

    override fun hideOldPasswordError() {
        // GONE removes this label's space from the layout. The other labels use INVISIBLE, which
        // keeps their space.
        binding?.tvOldPasswordError?.visibility = View.GONE
    }

    override fun hideNewPasswordError() {
        binding?.tvNewPasswordError?.visibility = View.INVISIBLE
    }

    override fun hideCurrentPasswordError() {
        binding?.tvCurrentPasswordError?.visibility = View.INVISIBLE
    }

    override fun hideConfirmPasswordError() {
        binding?.tvConfirmPasswordError?.visibility = View.INVISIBLE
    }

    override fun showErrorMessage(message: String?) {
        showMessage(message)
    }

    override fun onPasswordInputValid() {
        // The other three labels were already cleared field by field during the check.
        hideCurrentPasswordError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to destroyed views. Every later access goes
        // through ?. and does nothing.
        binding = null
    }

    override fun onChangePasswordSuccess(response: GeneralSuccessResponse?) {

        // When the success message's callback runs, the screen goes back and the callback returns
        // true.
        Util.showSuccessWithCallback(
            context, response?.msgText
        ) {
            requireActivity()?.onBackPressed()
            true
        }
    }
}
