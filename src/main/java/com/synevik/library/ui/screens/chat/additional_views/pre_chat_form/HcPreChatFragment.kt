/*
 * Builds the pre-chat form as a single RecyclerView. The view model supplies the rows, or one
 * department picker row stands in for them. showItems frames those rows and hands the same list to
 * the adapter and the validator. Customer actions come back through HcPreChatFragmentAdapter. A
 * department choice runs from openDepartmentPicker through the view model to a bottom menu,
 * guarded by departmentsRequested. submitForm reads what the validator gathered and passes either
 * a user and message, or only a department id, to the Listener found on attach.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.helpers.PreChatValidatorHelper
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.showBottomMenu
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.views.divider.MarginItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The form asked before a chat starts: the customer's details, or (with the "departments"
 * argument) only the department to talk to. A valid form goes to the hosting chat through
 * Listener.
 */
internal class HcPreChatFragment : BaseFragment() {

    interface Listener {
        fun createUserAndSend(user: HCUser, message: String?)
        fun onDepartmentSelected(departmentId: String)
    }

    private val viewModel by viewModel<HCPreChatViewModel>()

    /**
     * Holds the form's shared state: the typed values by key, the chosen department and the GDPR
     * box. The adapter writes it and submitForm reads it.
     */
    val validator = PreChatValidatorHelper(this)

    /**
     * This is lazy because requireContext fails before the fragment is attached, and the field is
     * created along with the fragment.
     */
    val textParsingTools: Lazy<TextParsingTools> = lazy {
        TextParsingTools(requireContext(), themeController, MessageModel.From.AGENT)
    }

    private var listener: Listener? = null
    private var recycler: RecyclerView? = null
    private var adapter: PreChatFormAdapter? = null
    /**
     * True only while a department list is awaited, so a list the LiveData delivers again on
     * re-observing, as after the view is recreated, does not reopen the menu.
     */
    private var departmentsRequested = false

    private val isDepartmentsForm: Boolean get() = arguments?.getBoolean(ARG_DEPARTMENTS) == true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried first, then the hosting activity; with neither, submitForm
        // does nothing.
        listener = parentFragment as? Listener ?: context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also { recycler = it }

    override fun initViews() {
        val recycler = recycler ?: return
        val adapter = PreChatFormAdapter(requireContext(), textParsingTools.value, HcPreChatFragmentAdapter(this))
        adapter.theme = themeController.theme
        this.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.addItemDecoration(MarginItemDecoration(adapter))
        recycler.adapter = adapter
        recycler.setBackgroundColor(themeController.theme.chatArea.backgroundColor)
    }

    override fun initObservers() {
        viewModel.items.observe(viewLifecycleOwner) { showItems(it) }
        viewModel.departments.observe(viewLifecycleOwner) { showDepartments(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isDepartmentsForm) {
            showItems(listOf(PreChatItem(PreChatItem.Type.DEPARTMENT_PICKER, isRequired = true)))
        } else {
            viewModel.loadItems(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the view references are dropped here, and later calls
        // that need the adapter find null and stop.
        recycler = null
        adapter = null
    }

    /** The welcome text first and the button last, around the form's own rows. */
    private fun showItems(items: List<PreChatItem>) {
        // For example, the department form's single picker row becomes [TITLE, DEPARTMENT_PICKER,
        // BUTTON], and the validator sees the same positions and types as the adapter.
        val rows = listOf(PreChatItem(PreChatItem.Type.TITLE)) + items + PreChatItem(PreChatItem.Type.BUTTON)
        validator.items = rows
        validator.gdprRequired = rows.any { it.type == PreChatItem.Type.GDPR_CHECKBOX && it.required }
        adapter?.apply {
            this.items.clear()
            this.items.addAll(rows)
            notifyDataSetChanged()
        }
    }

    /** Tells the customer which row stops the form. */
    fun showFieldError(type: PreChatItem.Type, reason: PreChatValidatorHelper.FailedReason) {
        if (reason == PreChatValidatorHelper.FailedReason.NONE) return
        val adapter = adapter ?: return
        val position = adapter.items.indexOfFirst { it.type == type }
        // If the GDPR row is missing, position is -1 and the case falls through to the toast like
        // any other field.
        if (type == PreChatItem.Type.GDPR_CHECKBOX && position >= 0) {
            // Any payload repaints the checkbox in the highlight colour.
            adapter.notifyItemChanged(position, PreChatFormAdapter.Payload())
        } else {
            context?.showToast(getString(R.string.hc_pre_chat_error_field_required, ""))
        }
    }

    fun openDepartmentPicker() {
        adapter?.notifyPickerVisibilityChanged(true)
        // The flag is set before the load starts, so a result delivered right away is not dropped
        // by showDepartments.
        departmentsRequested = true
        viewModel.loadDepartments()
    }

    private fun showDepartments(departments: List<PreChatItem.Option>) {
        if (!departmentsRequested) return
        departmentsRequested = false
        adapter?.notifyPickerVisibilityChanged(false)
        // An empty list, which includes a failed request, shows no menu.
        if (departments.isEmpty()) return
        val menu = BottomMenuController.Menu.Builder().apply {
            // Menu item ids are list indexes, so a tap maps back by position: with [A, B], the
            // item with id 1 picks B.
            setItems(departments.mapIndexed { index, option -> BottomMenuDataItem.create(index, 0, option.title) })
        }.build()
        showBottomMenu(context, menu, themeController) { item ->
            val option = departments.getOrNull(item.id) ?: return@showBottomMenu
            validator.department = option
            val adapter = adapter ?: return@showBottomMenu
            val position = adapter.items.indexOfFirst { it.type == PreChatItem.Type.DEPARTMENT_PICKER }
            // Only the picker row is repainted, with the chosen title carried in its payload.
            if (position >= 0) adapter.notifyItemChanged(position, PreChatFormAdapter.Payload(text = option.title))
        }
    }

    /**
     * Sends the form: the department alone for the departments form, else the customer made from
     * the inputs (known fields by key, the rest as custom data) and the message field.
     */
    fun submitForm() {
        val listener = listener ?: return
        if (isDepartmentsForm) {
            // With no department picked, nothing is sent.
            validator.department?.let { listener.onDepartmentSelected(it.id) }
            return
        }
        val values = validator.fieldValues
        val custom = mutableMapOf<String, Any?>()
        val user = HCUser.createEmpty()
        // For example, {name=x, order=42, message=hi} gives user.name x, customData {order=42} and
        // message hi, while a null key is dropped.
        for ((key, value) in values) {
            when (key) {
                null -> Unit
                "name" -> user.name = value
                "email" -> user.email = value
                "phone" -> user.phone = value
                "company" -> user.company = value
                "message" -> Unit
                else -> custom[key] = value
            }
        }
        if (custom.isNotEmpty()) user.customData = custom
        // The department id is added to any custom data already set, under the key "department".
        validator.department?.let { user.customData = (user.customData.orEmpty() + ("department" to it.id)) }
        // The message is null if its field was never typed into.
        listener.createUserAndSend(user, values["message"])
    }

    private companion object {
        const val ARG_DEPARTMENTS = "departments"
    }
}
