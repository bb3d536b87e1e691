/*
 * Shows a pre-chat form in a RecyclerView, with one row for each PreChatItem in items. Each item's
 * type gives a view type, which picks the layout and holder in onCreateViewHolder; the full
 * onBindViewHolder then themes the row and wires it to PreChatAdapterListener for typing,
 * department picking, GDPR toggles and link taps, title links and the continue button. Partial
 * updates go through the payload overload: a Payload sent by notifyPickerVisibilityChanged changes
 * only the picker row, and any payload on the GDPR row repaints it in
 * HcColorDelegate.currentColor. The adapter also gives MarginItemDecoration the margins and
 * spacing type for each position.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.PreChatAdapterListener
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.ButtonHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprCheckBoxHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprLinkSpan
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.InputHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.InputTextWatcher
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.PickerHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.TitleHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.getContrastColor
import com.synevik.library.utils.extensions.loadTypeface
import com.synevik.library.utils.extensions.setTextTouchHandlers
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.views.divider.MarginItemDecoration

internal class PreChatFormAdapter(
    val context: Context,
    internal val textParsingTools: TextParsingTools,
    val listener: PreChatAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MarginItemDecoration.Listener {

    interface Listener

    /**
     * Partial-update data for the picker row; either field may be null, and the payload bind
     * applies text if it is set and visible only otherwise.
     */
    class Payload(
        val text: String? = null,
        val visible: Boolean? = null,
    )

    /**
     * Positions from RecyclerView index straight into this list, so each change to it needs a
     * matching notify call before the next bind.
     */
    val items: ArrayList<PreChatItem> = arrayListOf()

    /**
     * Passed to each holder when it is created and read back as holder.theme when binding, so
     * assigning a new theme leaves already-created holders styled with the old one.
     */
    var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
    
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A view type that matches no enum entry falls back to INPUT, so a holder is always
        // returned.
        val type = PreChatItem.Type.values().find { it.viewType == viewType } ?: PreChatItem.Type.INPUT
        return when (type) {
            PreChatItem.Type.INPUT -> InputHolder(
                inflater.inflate(
                    R.layout.layout_hc_pre_chat_input,
                    parent,
                    false
                ),
                theme
            )
            PreChatItem.Type.DEPARTMENT_PICKER -> PickerHolder(
                inflater.inflate(
                    R.layout.layout_hc_pre_chat_picker,
                    parent,
                    false
                ),
                theme
            )
            PreChatItem.Type.BUTTON -> ButtonHolder(
                inflater.inflate(
                    R.layout.layout_hc_pre_chat_button,
                    parent,
                    false
                ),
                theme
            )
            PreChatItem.Type.GDPR_CHECKBOX -> GdprCheckBoxHolder(
                inflater.inflate(
                    R.layout.layout_hc_pre_chat_checkbox,
                    parent,
                    false
                ),
                theme
            )
            PreChatItem.Type.TITLE -> TitleHolder(
                inflater.inflate(
                    R.layout.layout_hc_pre_chat_welcome_message,
                    parent,
                    false
                ),
                theme
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Uses the same lookup as onCreateViewHolder on the holder's own view type, so each cast
        // below matches the holder that was created for it.
        when (PreChatItem.Type.values().find { it.viewType == holder.itemViewType } ?: PreChatItem.Type.INPUT) {
            PreChatItem.Type.INPUT -> {
                holder as InputHolder

                // Only the input at index size - 3 gets the Done action; for example, with 6
                // items, index 3 gets Done and every other input gets Next.
                val isLast = position == items.size - 3
                val preChatTheme = holder.theme.preChatTheme
                // A string resource wins over the plain text, and it is resolved with the row's
                // own context.
                val text = if (item.textRes != null) {
                    holder.binding.root.context.getString(item.textRes)
                } else {
                    item.text
                }
                with(holder.binding) {
                    inputHolder.apply {
                        hint = text
                        inputType = item.inputType ?: InputType.TYPE_CLASS_TEXT
                        imeOptions = if (isLast) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
                        setTextColor(preChatTheme.inputFieldTextColor)
                        preChatTheme.inputFieldBackgroundDrawableRes?.let { setBackgroundResource(it) }
                        setHintTextColor(preChatTheme.inputFieldTextHintColor)
                        // A reused row drops the watcher of the item it showed before and shows this item's value.
                        (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
                        // This runs after the old watcher is removed and before the new one is
                        // added, so restoring the stored value is not reported to the listener as
                        // typing.
                        setText(item.value)
                        // The watcher is kept in the view tag so that the next bind of this reused
                        // view can find it and remove it.
                        tag = InputTextWatcher(listener, item).also { addTextChangedListener(it) }
                    }

                    labelHolder.isVisible = item.visible
                }
            }
            PreChatItem.Type.DEPARTMENT_PICKER -> {
                holder as PickerHolder

                val preChatTheme = holder.theme.preChatTheme
                val text = if (item.textRes != null) {
                    holder.binding.root.context.getString(item.textRes)
                } else {
                    item.text
                }
                with(holder.binding) {
                    title.apply {
                        setText(text)
                        setTextColor(preChatTheme.inputFieldTextColor)
                        preChatTheme.inputFieldBackgroundDrawableRes?.let { setBackgroundResource(it) }
                        setHintTextColor(preChatTheme.inputFieldTextHintColor)

                        // The click sends the item bound at this time, so a reused row reports its
                        // current item.
                        setOnClickListener { listener.onDepartmentPickerClicked(item) }
                    }

                    // SRC_IN tints the whole icon with the input text color.
                    val colorFilter = PorterDuffColorFilter(preChatTheme.inputFieldTextColor, PorterDuff.Mode.SRC_IN)

                    icon.colorFilter = colorFilter
                    // The indicator uses the hint color; whether it or the icon is shown is set
                    // only through a Payload.
                    indicator.setIndicatorColor(preChatTheme.inputFieldTextHintColor)
                }
            }
            PreChatItem.Type.BUTTON -> {
                holder as ButtonHolder

                with(holder.itemView as AppCompatButton) {
                    // With a custom main color, the drawable layer now showing is tinted in place;
                    // otherwise the theme's selector resource, if there is one, replaces the
                    // background.
                    if (holder.theme.usesCustomMainColor()) {
                        background.current.colorFilter = PorterDuffColorFilter(holder.theme.mainColor, PorterDuff.Mode.SRC_IN)
                    } else {
                        holder.theme.preChatTheme.buttonContinueBackgroundSelector?.let { setBackgroundResource(it) }
                    }

                    // The text color is derived from mainColor in both branches, so it contrasts
                    // with the custom tint.
                    setTextColor(getContrastColor(holder.theme.mainColor))

                    setOnClickListener { listener.onContinueClicked() }
                }
            }
            PreChatItem.Type.GDPR_CHECKBOX -> {
                holder as GdprCheckBoxHolder

                val preChatTheme = holder.theme.preChatTheme
                val primaryTextColor = preChatTheme.inputFieldTextColor

                with(holder.binding) {
                    image.colorFilter = PorterDuffColorFilter(primaryTextColor, PorterDuff.Mode.SRC_IN)

                    // The checked state is kept on the holder and not on the item, and each full
                    // bind reads it back from the holder to pick the icon.
                    image.setOnClickListener {
                        holder.checked = !holder.checked
                        image.setImageResource(
                            if (holder.checked) R.drawable.ic_hc_checkbox_checked else R.drawable.ic_hc_checkbox_unchecked
                        )
                        listener.onGdprCheckedChanged(item, holder.checked)
                    }

                    val linkTitle = root.context.getString(R.string.hc_pre_chat_gdpr_link_title)
                    // The link title is formatted into the GDPR sentence and then searched for, so
                    // the clickable and colored range covers exactly that title.
                    val linkText = root.context.getString(R.string.hc_pre_chat_gdpr_text, linkTitle)
                    val descriptionBuilder = SpannableStringBuilder(linkText)

                    // Finds the first case-sensitive match, starting from the beginning of the
                    // text.
                    val indexOfLinkTitle = descriptionBuilder.indexOf(
                        linkTitle,
                        0,
                        false
                    )
                    // Link color order: the custom main color, then the theme's GDPR link color,
                    // then the primary text color.
                    val linkColor = if (holder.theme.usesCustomMainColor()) {
                        holder.theme.mainColor
                    } else {
                        holder.theme.preChatTheme.gdprLinkTextColor ?: primaryTextColor
                    }

                    // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the start of the range joins
                    // the span and text inserted at its end does not.
                    descriptionBuilder.setSpan(
                        GdprLinkSpan(listener, item),
                        indexOfLinkTitle,
                        indexOfLinkTitle + linkTitle.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    descriptionBuilder.setSpan(
                        ForegroundColorSpan(linkColor),
                        indexOfLinkTitle,
                        indexOfLinkTitle + linkTitle.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    text.text = descriptionBuilder
                    text.setTextColor(primaryTextColor)
                    text.setHintTextColor(preChatTheme.inputFieldTextHintColor)
                    // Without LinkMovementMethod the TextView would not send taps to the
                    // GdprLinkSpan.
                    text.movementMethod = LinkMovementMethod.getInstance()
                    // Toggles the checkbox and restores the regular colors after an error highlight
                    text.setOnClickListener {
                        holder.checked = !holder.checked
                        image.setImageResource(
                            if (holder.checked) R.drawable.ic_hc_checkbox_checked else R.drawable.ic_hc_checkbox_unchecked
                        )
                        image.colorFilter = PorterDuffColorFilter(primaryTextColor, PorterDuff.Mode.SRC_IN)
                        text.setTextColor(primaryTextColor)
                        listener.onGdprCheckedChanged(item, holder.checked)
                    }

                    // Every full bind sets the icon again from the holder's state, so a reused
                    // view does not keep the drawable of an earlier toggle.
                    val iconId = if (holder.checked) {
                        R.drawable.ic_hc_checkbox_checked
                    } else {
                        R.drawable.ic_hc_checkbox_unchecked
                    }

                    image.setImageResource(iconId)
                }
            }
            PreChatItem.Type.TITLE -> {
                holder as TitleHolder

                val preChatTheme = holder.theme.preChatTheme

                with(holder.binding) {
                    card.setCardBackgroundColor(preChatTheme.messageBackgroundColor)

                    text.apply {
                        typeface = this.context.loadTypeface(R.font.rubik_regular)
                        setTextColor(preChatTheme.messageTextColor)
                        setLinkTextColor(preChatTheme.messageTextColor)

                        val messageTitle = root.context.getString(R.string.hc_pre_chat_message_title)
                        // The title string is parsed as an agent message, and its spannable is
                        // shown so that parsed links can be tapped.
                        val parsedText = textParsingTools.parse(messageTitle, MessageModel.From.AGENT)
                        text = parsedText.spannable

                        // Long presses do nothing.
                        setTextTouchHandlers(
                            { link ->
                                if (link is Link.Email) listener.onEmailClicked(link.value) else listener.onLinkClicked(link.value)
                            },
                            { },
                            { }
                        )
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any payload means a partial update here, and the full bind does not run.
        if (payloads.isNotEmpty()) {
            if (holder is GdprCheckBoxHolder) {
                // Every payload to the GDPR row paints the checkbox and text with
                // HcColorDelegate.currentColor, whatever the payload holds; tapping the text later
                // restores the regular color.
                val colorFilter = PorterDuffColorFilter(HcColorDelegate.currentColor, PorterDuff.Mode.SRC_IN)
                holder.binding.image.colorFilter = colorFilter
                holder.binding.text.setTextColor(HcColorDelegate.currentColor)
            }

            if (holder is PickerHolder) {
                // Only the first payload is read even when several are merged, and anything that
                // is not a Payload makes this cast throw.
                val payLoad = payloads.first() as Payload

                // A text update takes precedence over a visibility update
                payLoad.text?.let { text ->
                    holder.binding.title.text = text
                    // This return leaves onBindViewHolder entirely, because let is inline, so
                    // visible is ignored whenever text is present.
                    return
                }

                payLoad.visible?.let { visible ->
                    holder.binding.run {
                        // The indicator and the icon swap places: visible = true shows the
                        // indicator and hides the icon, and false does the opposite.
                        indicator.visibility = if (visible) View.VISIBLE else View.GONE
                        icon.isVisible = visible.not()
                    }
                }
            }
        } else {
            // With no payloads, the base implementation calls the full onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Start and end margins are the same, so each row is inset equally on both sides.
     */
    override fun getStartMargin(position: Int): Int {
        return getItemMargin(position)
    }

    override fun getEndMargin(position: Int): Int {
        return getItemMargin(position)
    }

    override fun getTopMargin(position: Int): Int {
        // The button gets 18dp above it and every other type gets 10dp, converted to pixels for
        // the current density.
        val marginInDp = when (items[position].type) {
            PreChatItem.Type.TITLE,
            PreChatItem.Type.INPUT,
            PreChatItem.Type.DEPARTMENT_PICKER,
            PreChatItem.Type.GDPR_CHECKBOX -> 10
            PreChatItem.Type.BUTTON -> 18
        }
        return context.dpToPxInt(marginInDp)
    }

    override fun getSpacingType(position: Int): Int {
        // Only TITLE gets spacing type 22 and all others get 0; MarginItemDecoration decides what
        // the number means.
        return when (items[position].type) {
            PreChatItem.Type.TITLE -> 22
            else -> 0
        }
    }

    fun getItemMargin(position: Int): Int {
        // Horizontal inset in dp: TITLE 10, BUTTON 14, and INPUT, DEPARTMENT_PICKER and
        // GDPR_CHECKBOX 18.
        val marginInDp = when (items[position].type) {
            PreChatItem.Type.TITLE -> 10
            PreChatItem.Type.BUTTON -> 14
            else -> 18
        }
        return context.dpToPxInt(marginInDp)
    }

    /**
     * Locks on the adapter instance, which only keeps calls to this method from overlapping each
     * other.
     */
    @Synchronized
    fun notifyPickerVisibilityChanged(visible: Boolean) {
        // Only the first picker item is updated, and the method returns quietly when the list has
        // no picker.
        val pickerItem = items.firstOrNull { it.type == PreChatItem.Type.DEPARTMENT_PICKER } ?: return
        val pickerPosition = items.indexOf(pickerItem).takeIf { it != -1 } ?: return

        // Sending a Payload makes RecyclerView use the payload bind, so only the indicator and
        // icon change and the rest of the row is not bound again.
        notifyItemChanged(pickerPosition, Payload(visible = visible))
    }
}
