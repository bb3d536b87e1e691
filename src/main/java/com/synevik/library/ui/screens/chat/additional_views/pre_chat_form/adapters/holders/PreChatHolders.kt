package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders

import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.databinding.LayoutHcPreChatCheckboxBinding
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.PreChatAdapterListener
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.views.indicator.AVLoadingIndicatorView

/** An input for one customer field: its label and the field. */
class InputHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view) {
    class Binding(val root: View, val labelHolder: TextView, val inputHolder: EditText)

    val binding = Binding(view, view.findViewById(R.id.labelHolder), view.findViewById(R.id.inputHolder))
}

/** The department picker: the chosen department, an arrow, and a wheel while departments load. */
class PickerHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view) {
    class Binding(val root: View, val title: TextView, val icon: ImageView, val indicator: AVLoadingIndicatorView)

    val binding = Binding(view, view.findViewById(R.id.title), view.findViewById(R.id.icon), view.findViewById(R.id.indicator))
}

/** The submit button; the row is the button itself. */
class ButtonHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view)

/** The GDPR consent: a checkbox and its text with the policy link. */
class GdprCheckBoxHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view) {
    val binding: LayoutHcPreChatCheckboxBinding = LayoutHcPreChatCheckboxBinding.bind(view)

    var checked = false
}

/** The form's welcome text. */
class TitleHolder(view: View, val theme: HCTheme) : RecyclerView.ViewHolder(view) {
    class Binding(val root: View, val card: CardView, val text: TextView)

    val binding = Binding(view, view.findViewById(R.id.card), view.findViewById(R.id.text))
}

/** Reports every change of an input's text for its item. */
class InputTextWatcher(
    private val listener: PreChatAdapterListener,
    private val item: PreChatItem,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        item.value = s?.toString()
        listener.onTextChanged(item, s?.toString().orEmpty())
    }
}

/** The policy link inside the GDPR text. */
class GdprLinkSpan(
    private val listener: PreChatAdapterListener,
    private val item: PreChatItem,
) : ClickableSpan() {
    override fun onClick(widget: View) = listener.onGdprLinkClicked(item)

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.isUnderlineText = true
    }
}
