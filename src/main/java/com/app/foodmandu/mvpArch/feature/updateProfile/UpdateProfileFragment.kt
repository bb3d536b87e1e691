/*
 * Shows and edits the signed-in user's profile as the view half of an MVP pair with
 * UpdateProfilePresenter. onCreateView inflates the binding, and every other member reaches it
 * through the nullable binding field, so UI calls do nothing while it is null. onViewCreated sets
 * up the toolbar, the phone length guard, avatar loading and both buttons, then asks the presenter
 * for user info when logged in. The presenter answers through the UpdateProfileView callbacks,
 * which fill the fields, set or clear field errors and store the chosen address id in shared
 * preferences.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentProfileBinding
import com.app.foodmandu.model.LoginType
import com.app.foodmandu.model.UserAddress
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNoteFragment
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.routes.Routes
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class UpdateProfileFragment: MasterFragmentNew<UpdateProfileView, UpdateProfilePresenter>(),
    UpdateProfileView {


    /**
     * Set in onCreateView, which the framework calls before onViewCreated, so the listeners wired
     * there see a non-null binding.
     */
    var binding: FragmentProfileBinding? = null


    override fun showPhoneError() {
        binding?.phone?.error = requireContext().resources.getString(R.string.invalid_phone_number)
    }

    override fun showLastNameError() {
        binding?.lastName?.error = requireContext().resources.getString(R.string.invalid_last_name_text)
    }

    override fun showFirstNameError() {
        binding?.firstName?.error = requireContext().resources.getString(R.string.invalid_first_name_text)
    }

    override fun hideProgress() {
        Util.dismissProgress()
    }

    override fun showUpdateSuccess(response: GeneralSuccessResponse?) {
        Util.showSuccessWithCallback(context,response?.msgText) {
            true
        }
    }

    override fun showInvalidPhoneError() {
        binding?.phone?.error = requireContext().resources.getString(R.string.invalid_phone_error)
    }

    override fun displayMessage(message: String) {
        showMessage(message)
    }

    /**
     * Clears the errors left by the show*Error calls, so fields that now pass validation no longer
     * show an old message.
     */
    override fun onProfileInputValid() {
        binding?.firstName?.error = null
        binding?.lastName?.error = null
        binding?.phone?.error = null
    }

    override fun createPresenter(): UpdateProfilePresenter {
        return UpdateProfilePresenter()
    }

    override fun showUserInfo(info: UserInfo) {
        binding?.firstName?.setText(info.firstName)
        binding?.lastName?.setText(info.lastName)
        binding?.phone?.setText(info.phoneNumber)

        // save default address in shared pref
        val prefs: SharedPreferences = requireContext().getSharedPreferences("application", Context.MODE_PRIVATE)
        val editor = prefs.edit()

        // An empty or missing address list clears every key in that preference file, not only
        // ADDRESS_ID.
        if (info.userAddresses.isNullOrEmpty()) {
            editor.clear()
            editor.apply()
        } else {
            val defaultAddress: UserAddress? =
                info.userAddresses?.firstOrNull { it.isDefault }
            // Prefers the address flagged default and otherwise takes the first one: for [A,
            // B(default)] B is stored, and for [A, B] with no flag A is stored. A null addressId
            // is stored as 0.
            val selectedAddress: UserAddress? = defaultAddress ?: info.userAddresses?.get(0)
            editor.putInt("ADDRESS_ID", selectedAddress?.addressId ?: 0)

            editor.apply()
        }


    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.back?.visibility = View.VISIBLE

        binding?.toolbar?.back?.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        // keep at most 10 digits in the phone field
        binding?.phone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Acts only past 10 characters: it strips non-digits and keeps the first 10, so
                // "98-4112345678" becomes "9841123456".
                if (s != null && s.length > 10) {
                    // The watcher is detached while the text is rewritten, since setText would
                    // otherwise fire afterTextChanged again on the text this call just produced.
                    // It is attached again afterwards.
                    binding?.phone?.removeTextChangedListener(this)
                    val cleaned = s.toString().replace("[^0-9]".toRegex(), "").take(10)
                    if (cleaned != s.toString()) {
                        binding?.phone?.setText(cleaned)
                        // Moves the cursor to the end of the trimmed digits.
                        binding?.phone?.setSelection(cleaned.length)
                    }
                    binding?.phone?.addTextChangedListener(this)
                }
            }
        })


        binding?.toolbar?.title?.text = getString(R.string.profile_text)


        // Facebook users get the Graph picture for the stored id. Google users get the stored
        // image URL, or the placeholder when it is empty. Other login types leave the image view
        // as laid out.
        if (LoginType.getLoginType() == LoginType.Type.FACEBOOK) {
            val fbID = Prefs.getString("prefs_profile_fb_id", "")
            Glide.with(binding?.profileImage?.context!!)
                .load("https://graph.facebook.com/$fbID/picture?type=large")
                .placeholder(R.drawable.ic_profile_filled)
                .override(100, 100)
                .centerInside()
                .into(binding?.profileImage!!)

        } else if (LoginType.getLoginType() == LoginType.Type.GOOGLE) {
            val imageUrl = Prefs.getString("prefs_g_profile_img", "")
            if (TextUtils.isEmpty(imageUrl)) {
                binding?.profileImage?.setImageResource(R.drawable.ic_profile_filled)
            } else {
                Glide.with(binding?.profileImage?.context!!)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_profile_filled)
                    .override(100, 100)
                    .centerInside()
                    .into(binding?.profileImage!!)
            }
        }

        if (Util.isLoggedIn()) {
            presenter.fetchUserInfo()
        }
        // throttleFirst lets the first tap through and drops further taps for one second, so quick
        // double taps send a single update. The phone value is trimmed of surrounding whitespace
        // first.
        binding?.submitButton?.let { RxView.clicks(it).throttleFirst(1000, TimeUnit.MILLISECONDS) }?.subscribe {
            presenter.updateProfile(
                binding?.firstName?.text.toString(),
                binding?.lastName?.text.toString(),
                binding?.email?.text.toString(),
                binding?.phone?.text?.trim().toString()
            )
        }

        binding?.deleteAccount?.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Replaces the content of the container that holds this fragment, found by this
                // fragment's id.
                Routes.replaceFragment(id,requireContext(), DeleteAccountImportantNoteFragment(),true)

            }

        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent. The fragment manager
        // attaches the returned root.
        binding = FragmentProfileBinding.inflate(layoutInflater)
        return binding!!.root
    }



}
