package app.localepicker

import android.view.View
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.locale_picker.adapters.KbLocalePickerAdapter

internal class LocaleClickListener(
    val adapter: KbLocalePickerAdapter,
    val holder: KbLocalePickerAdapter.Holder,
    val dialog: (KbConfigData.Language) -> Unit,
    val language: KbConfigData.Language
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Move the selection to the clicked row and redraw both rows.
        val previous = adapter.selectedPosition
        adapter.selectedPosition = holder.bindingAdapterPosition
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
        // The dialog's listener passes the language code to its callback, if any, and closes.
        dialog(language)
    }
}
