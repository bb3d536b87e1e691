/*
 * Toggles the GDPR consent checkbox of a pre-chat form when its row is clicked, keeping the
 * holder's flag, the checkbox image and the form validator in agreement. When the box becomes
 * checked, the image and the label text are tinted with tintColor. The holder and the fragment
 * adapter are both supplied by the caller, and the listener reads and writes through them rather
 * than keeping its own checked state.
 */
package app.synevik.prechat;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.synevik.library.databinding.LayoutHcPreChatCheckboxBinding;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragmentAdapter;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprCheckBoxHolder;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem;

public final class GdprCheckBoxClickListener implements View.OnClickListener {
    public final LayoutHcPreChatCheckboxBinding binding;
    public final GdprCheckBoxHolder holder;
    public final HcPreChatFragmentAdapter fragmentAdapter;
    /**
     * Applied through a SRC_IN colour filter to the image and directly as the label's text colour.
     */
    public final int tintColor;

    public GdprCheckBoxClickListener(LayoutHcPreChatCheckboxBinding layoutHcPreChatCheckboxBinding, GdprCheckBoxHolder checkBoxHolder,
                                     HcPreChatFragmentAdapter adapterVar, PreChatItem preChatItem, int tintColor) {
        this.binding = layoutHcPreChatCheckboxBinding;
        this.holder = checkBoxHolder;
        this.fragmentAdapter = adapterVar;
        this.tintColor = tintColor;
    }

    @Override
    public final void onClick(View view) {
        // Only toggle when the click is not a text selection inside the label
        if (this.binding.text.getSelectionStart() == -1 && this.binding.text.getSelectionEnd() == -1) {
            // Inverts the holder's checked flag. The new value picks the image resource and is
            // copied into the form's validator, which keeps the two in step.
            holder.setChecked(!holder.getChecked());
            // The first resource id is used when the box is now checked, the second when it is
            // unchecked.
            holder.getBinding().image.setImageResource(holder.getChecked() ? 2131231259 : 2131231260);
            boolean z = holder.getChecked();
            this.fragmentAdapter.getFragment().getValidator().setGdprChecked(z);
            // The tint is applied only on the way to checked.
            if (z) {
                LayoutHcPreChatCheckboxBinding vb = holder.getBinding();
                ImageView imageView = vb.image;
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                int color = this.tintColor;
                // SRC_IN keeps the image's shape but paints its visible pixels entirely in
                // tintColor.
                imageView.setColorFilter(new PorterDuffColorFilter(color, mode));
                vb.text.setTextColor(color);
            }
        }
    }
}
