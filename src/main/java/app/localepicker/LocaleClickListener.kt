package app.localepicker

import android.view.View
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.locale_picker.`KbLocalePickerDialog$initViews$1$1$1`
import com.synevik.library.utils.locale_picker.adapters.KbLocalePickerAdapter

class LocaleClickListener(
    val adapter: KbLocalePickerAdapter,
    val holder: KbLocalePickerAdapter.Holder,
    val dialog: `KbLocalePickerDialog$initViews$1$1$1`,
    val language: KbConfigData.Language
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Move the selection to the clicked row and redraw both rows.
        val previous = adapter.d
        adapter.d = holder.bindingAdapterPosition
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
        val locale = language.a
        // The callback may be null; the dialog still closes below.
        dialog.a.t?.invoke(locale)
        dialog.a.dismiss()
    }
}
