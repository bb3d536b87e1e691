/*
 * Lists the notes from the delete form and, once allowed, moves on to DeleteAccountFragment
 * through Routes.replaceFragment, passing this fragment's id. Two paths lead on: the proceed
 * button, and a form response whose proceed flag is true. The note list is filled only when the
 * presenter's form response reaches showDeleteAccountForm.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks3.CheckedChangeHandler
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.ClickDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentDeleteAccountImportantNoteBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.response.deleteAccount.DeleteAccountFormResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.DeleteAccountNoteAdapter
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountFragment
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.routes.Routes

/**
 * The notes shown before an account is deleted. The proceed button is enabled only while they are
 * ticked as read.
 */
class DeleteAccountImportantNoteFragment :
    MasterFragmentNew<DeleteAccountImportantNoteView, DeleteAccountImportantNotePresenter>(),
    DeleteAccountImportantNoteView {

    @JvmField
    var binding: FragmentDeleteAccountImportantNoteBinding? = null

    override fun createPresenter(): DeleteAccountImportantNotePresenter = DeleteAccountImportantNotePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeleteAccountImportantNoteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentManager = parentFragmentManager
        binding?.toolbar?.back?.visibility = View.VISIBLE
        binding?.toolbar?.back?.setOnClickListener(ClickDispatcher(this, 8))
        binding?.toolbar?.title?.text = getString(R.string.delete_account)

        // Disabled before any check change, so a new view starts with the notes not yet ticked.
        binding?.proceedButton?.isEnabled = false
        binding?.noteCheckBox?.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
        binding?.noteList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.proceedButton.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // id is this fragment's own id, passed so the delete form takes this screen's
                // place.
                Routes.replaceFragment(id, requireContext(), DeleteAccountFragment(), true)
            }
        })
        // The notes load once the view and its listeners are set up.
        presenter.getDeleteAccountForm(false)
    }

    /**
     * Shows the notes of the delete form. With [proceed] the user goes straight on to the form.
     */
    override fun showDeleteAccountForm(response: DeleteAccountFormResponse, proceed: Boolean) {
        // A new adapter is made for each response, so a repeated response replaces the list
        // instead of adding to it.
        binding?.noteList?.adapter = DeleteAccountNoteAdapter(response.infoList)
        if (proceed) {
            // This opens a new DeleteAccountFragment, the same as the proceed button, whether or
            // not the check box is ticked.
            Routes.replaceFragment(id, requireContext(), DeleteAccountFragment(), true)
        }
    }
}
