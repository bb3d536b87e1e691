/*
 * Shows the registration form, binds its views by hand, and passes the six entered strings to the
 * presenter when the sign-up button is clicked. onCreateView must run first: it builds the binding
 * that every other method reads through null-safe calls. onViewCreated then wires throttled click
 * streams for back and submit, a watcher that caps the phone field, and the required-field hints.
 * The SignUpView methods put results back onto the form: field errors go to each EditText's error,
 * success shows a dialog whose callback goes back, and failures go to a message or a snackbar.
 */
package com.app.foodmandu.mvpArch.feature.signUp

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.app.foodmandu.R
import com.app.foodmandu.databinding.SignupFragmentBinding
import com.app.foodmandu.databinding.ToolbarBasicNewBinding
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.Util
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class SignUpFragment: MasterFragmentNew<SignUpView, SignUpPresenter>(), SignUpView {

    /**
     * Stays null until onCreateView has found every required view; each reader uses safe calls, so
     * anything that runs before then does nothing.
     */
    var binding: SignupFragmentBinding? = null


    override fun showLastNameError() {
        binding?.lastName?.error = getString(R.string.login_blank_email)
    }

    override fun showConfirmPasswordError(messageId: Int) {
        binding?.confirmPassword?.error = getString(messageId)
    }

    override fun showEmailError(messageId: Int) {
        binding?.email?.error = getString(messageId)
    }

    override fun showPhoneError() {
        binding?.phone?.error = requireContext().resources.getString(R.string.error_mobile)
    }

    override fun showFirstNameError() {
        binding?.firstName?.error = getString(R.string.login_blank_email)
    }

    override fun createPresenter(): SignUpPresenter {
        return SignUpPresenter()
    }

    override fun showSignUpSuccess(response: GeneralSuccessResponse?) {
        // A null response passes a null message; the callback presses back to leave the form and
        // returns true.
        Util.showSuccessWithCallback(
            context,
            response?.msgText
        ) { activity?.onBackPressed(); true }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.signup_fragment, null, false)
        // Id reported when a required view is missing
        var missingId = R.id.confirm_password
        // Each required child is looked up in turn, and missingId is advanced before each lookup
        // so it still holds that view's id if the lookup returns null; for example, if email is
        // absent, the exception below names email.
        val confirmPassword = ViewBindings.findChildViewById<EditText>(view, R.id.confirm_password)
        if (confirmPassword != null) {
            missingId = R.id.email
            val email = ViewBindings.findChildViewById<EditText>(view, R.id.email)
            if (email != null) {
                missingId = R.id.first_name
                val firstName = ViewBindings.findChildViewById<EditText>(view, R.id.first_name)
                if (firstName != null) {
                    missingId = R.id.toolbar_basic
                    val toolbarBasic = ViewBindings.findChildViewById<View>(view, R.id.toolbar_basic)
                    if (toolbarBasic != null) {
                        val toolbarBasicBinding = ToolbarBasicNewBinding.bind(toolbarBasic)
                        missingId = R.id.last_name
                        val lastName = ViewBindings.findChildViewById<EditText>(view, R.id.last_name)
                        if (lastName != null) {
                            missingId = R.id.sign_up
                            val signUp = ViewBindings.findChildViewById<Button>(view, R.id.sign_up)
                            if (signUp != null) {
                                missingId = R.id.password
                                val password = ViewBindings.findChildViewById<EditText>(view, R.id.password)
                                if (password != null) {
                                    missingId = R.id.phone
                                    val phone = ViewBindings.findChildViewById<EditText>(view, R.id.phone)
                                    if (phone != null) {
                                        missingId = R.id.submit_layout
                                        val submitLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.submit_layout)
                                        if (submitLayout != null) {
                                            // The root is cast to LinearLayout, so a layout with
                                            // another root type throws ClassCastException here.
                                            binding =
                                                SignupFragmentBinding((view as LinearLayout), confirmPassword, email, firstName, toolbarBasicBinding, lastName, signUp, password, phone, submitLayout)
                                            // Returned only when all nine lookups succeeded.
                                            return view
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, so coming back to the form logs the event again.
        logAnalyticsEvent("User Register")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup Views
        val keyboardUtils = KeyboardUtils(activity)
        keyboardUtils.setupUI(binding?.submitLayout)



        binding?.toolbarBasic?.back?.visibility = View.VISIBLE
        binding?.toolbarBasic?.title?.text = getString(R.string.signup_title)

        binding?.let {
            // throttleFirst passes the first click and drops further clicks for 1000 ms, so a
            // double tap presses back only once.
            RxView.clicks(it.toolbarBasic.back).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                activity?.onBackPressed()
            }
        }

        binding?.let {
            // Event : user submit signUp form
            RxView.clicks(it.signUp)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The binding is read again at click time, and the fields are sent as raw text
                    // in the order first name, last name, phone, email, password, confirm
                    // password, with no checks made here.
                    binding?.let { form ->
                        presenter.signUp(
                            form.firstName.text.toString(),
                            form.lastName.text.toString(),
                            form.phone.text.toString(),
                            form.email.text.toString(),
                            form.password.text.toString(),
                            form.confirmPassword.text.toString()
                        )
                    }
                }
        }

        binding?.let {
            it.phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Only text longer than 10 characters is touched; shorter input, including any
                // non-digits, is left as typed.
                if (editable != null && editable.length > 10) {
                    this@SignUpFragment.binding?.let {
                        // The watcher is removed before editing, because setText would otherwise
                        // call afterTextChanged again from inside itself.
                        it.phone.removeTextChangedListener(this)
                    }
                    // Keep only the first 10 digits
                    val num = editable.toString().replace("[^0-9]".toRegex(), "")
                        .take(10)
                    // Text is set only when it differs, and the cursor is then moved to the end of
                    // the trimmed number.
                    if (num != editable.toString()) {
                        this@SignUpFragment.binding?.let {
                            it.phone.setText(num)
                        }
                        this@SignUpFragment.binding?.let {
                            it.phone.setSelection(num.length)
                        }
                    }
                    // The watcher is added back whether or not the text changed, so the cap keeps
                    // working for later edits.
                    this@SignUpFragment.binding?.let {
                        it.phone.addTextChangedListener(this)
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        }) }

        // Each hint is built from HTML so that a coloured asterisk marks the field as required;
        // flag 0 selects the legacy parsing mode.
        binding?.let { it.firstName.setHint(Html.fromHtml("First Name <font color='#FF0000'> *</font>", 0)) }
        binding?.let { it.lastName.setHint(Html.fromHtml("Last Name <font color='#FF0000'> *</font>", 0)) }
        binding?.let { it.phone.setHint(Html.fromHtml("Phone Number <font color='#FF0000'> *</font>", 0)) }
        binding?.let { it.email.setHint(Html.fromHtml("Email <font color='#FF0000'> *</font>", 0)) }
        binding?.let { it.password.setHint(Html.fromHtml("Password <font color='#FF0000'> *</font>", 0)) }
        binding?.let { it.confirmPassword.setHint(Html.fromHtml("Confirm Password <font color='#FF0000'> *</font>", 0)) }
    }

    override fun showPasswordError(messageId: Int) {
        binding?.password?.error = getString(messageId)
    }

    override fun showErrorMessage(message: String?) {
        showMessage(message)
    }

    override fun showGeneralError() {
        // Reports the generic connection error text as a snackbar instead of a field error.
        showSnackbar(getString(R.string.connection_error))
    }

}
