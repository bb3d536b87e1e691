/*
 * Binds each language to a row made of a radio icon and a title. The caller fills the public items
 * list and sets selectedPosition directly. Binding colours the row from ThemeController and checks
 * the icon of the selected row only. Tapping a row moves the selection, redraws every row and then
 * hands the language to the listener.
 */
package com.synevik.library.utils.locale_picker.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.synevik.library.R
import com.synevik.library.databinding.ItemHcPickerChangeLocaleBinding
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.theme_controller.ThemeController

internal class KbLocalePickerAdapter(
    private val themeController: ThemeController,
    private val listener: (KbConfigData.Language) -> Unit
) : RecyclerView.Adapter<KbLocalePickerAdapter.Holder>() {

    /**
     * Callers change this list directly and must notify the adapter themselves, as the dialog
     * does.
     */
    val items: ArrayList<KbConfigData.Language> = ArrayList()

    /**
     * The default of 0 checks the first row, and -1 checks none.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hc_picker_change_locale, parent, false)

        // Bind the layout's views by id; the last looked-up id names the missing view
        var missingId = R.id.hcLocaleRadio
        val radioButton = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
        if (radioButton != null) {
            missingId = R.id.hcLocaleLanguage
            val languageTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
            if (languageTitle != null) {
                // The root is cast to LinearLayout to build the binding. A layout with a different
                // root type would throw here.
                val root = view as LinearLayout
                return Holder(ItemHcPickerChangeLocaleBinding(root, radioButton, languageTitle))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = items[position]
        holder.binding.apply {
            languageTitle.text = language.title
            languageTitle.setTextColor(
                    themeController.colorDelegate.getColor(
                            "systemAlerts.messageTextColor"
                    )
            )

            // Example: with selectedPosition 2, only the third row shows the checked drawable.
            val resId: Int =
                    if (holder.bindingAdapterPosition == selectedPosition) R.drawable.hc_ic_radio_checked
                    else R.drawable.hc_ic_radio_unchecked

            radioButton.setImageResource(resId)
            radioButton.setColorFilter(
                    themeController.colorDelegate.getColor(
                            "systemAlerts.radioButtonTint"
                    )
            )

            // Reads the position when the row is clicked, not when it is bound, so a recycled
            // holder selects its current row.
            root.setOnClickListener {
                selectedPosition = holder.bindingAdapterPosition
                // Rebinds all rows so the previously checked icon is cleared.
                notifyDataSetChanged()
                listener(language)
            }
        }
    }

    inner class Holder(bind: ItemHcPickerChangeLocaleBinding) : RecyclerView.ViewHolder(bind.root) {
        val binding = bind
    }

    interface Listener

}
