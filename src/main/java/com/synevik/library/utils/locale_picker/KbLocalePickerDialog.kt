/*
 * Shows a language picker as a dialog that is coloured by ThemeController. onCreateView inflates
 * the layout and binds its views by hand, and it throws if any required view is missing.
 * onViewCreated colours the card, title and cancel button, then fills the adapter with the given
 * languages and marks the current one. Picking a row passes the language code to the callback and
 * dismisses. The cancel button, an empty language list and onPause each dismiss the dialog without
 * calling the callback.
 */
package com.synevik.library.utils.locale_picker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.synevik.library.R
import com.synevik.library.databinding.DialogHcLocalePickerBinding
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentActionCallback
import com.synevik.library.utils.locale_picker.adapters.KbLocalePickerAdapter
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * A null selectedLanguageCode keeps the adapter's default selection. A null callback means a pick
 * only dismisses.
 */
internal class KbLocalePickerDialog(
        private val themeController: ThemeController,
        private val languages: List<KbConfigData.Language>,
        private val selectedLanguageCode: String?,
        private val callback: KbFragmentActionCallback?
) : DialogFragment(), ThemeController.Listener {

    private var _binding: DialogHcLocalePickerBinding? = null
    /**
     * Throws if read before onCreateView has stored a binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Removes the title and clears the window background, so only the card's own background
        // shows.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = inflater.inflate(R.layout.dialog_hc_locale_picker, container, false)

        // Bind the layout's views by id; the last looked-up id names the missing view
        var missingId = R.id.hcLocaleCancel
        val cancelText = ViewBindings.findChildViewById<AppCompatButton>(view, missingId)
        if (cancelText != null) {
            // The root is cast to CardView and is passed as both the binding root and its cardView
            // field.
            val cardView = view as CardView
            missingId = R.id.hcLocaleList
            val localeList = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
            if (localeList != null) {
                missingId = R.id.hcLocaleTitle
                val titleTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
                if (titleTextView != null) {
                    _binding = DialogHcLocalePickerBinding(cardView, cancelText, cardView, localeList, titleTextView)
                    return cardView
                }
            }
        }
        // The message names the resource of whichever lookup came back null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)

        // Each colour is looked up by its string key in the theme's colour delegate.
        binding.cardView.setCardBackgroundColor(
            themeController.colorDelegate.getColor(
                "systemAlerts.backgroundColor"
            )
        )
        binding.titleTextView.setTextColor(
            themeController.colorDelegate.getColor(
                "systemAlerts.messageTextColor"
            )
        )
        binding.cancelText.setTextColor(
            themeController.colorDelegate.getColor(
                "systemAlerts.cancelTextColor"
            )
        )

        // Returns before the list and the cancel listener are set up, so nothing further is bound.
        if (languages.isEmpty()) {
            dismiss()

            return
        }

        binding.localeList.apply {
            layoutManager = LinearLayoutManager(context)

            // The callback is invoked before dismiss, with the language code only.
            val clickListener: (KbConfigData.Language) -> Unit = { language ->
                callback?.invoke(language.code)
                dismiss()
            }

            val adapter = KbLocalePickerAdapter(themeController, clickListener)
            adapter.items.clear()
            adapter.items.addAll(languages)
            adapter.notifyDataSetChanged()

            // indexOfFirst returns -1 when no language has this code, so no row is checked. A null
            // code leaves position 0, which checks the first row.
            selectedLanguageCode?.let { code ->
                adapter.selectedPosition = adapter.items.indexOfFirst { it.code == code }
            }

            setAdapter(adapter)
        }

        // Cancel dismisses without invoking the callback.
        val clickListener = View.OnClickListener { dismiss() }
        binding.cancelText.setOnClickListener(clickListener)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen, for example by sending the app to the background, closes the picker
        // rather than keeping it for return.
        dismiss()
    }

    companion object

}
