package app.synevik.prechat;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.synevik.library.databinding.LayoutHcPreChatCheckboxBinding;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment$createPreChatAdapter$1;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprCheckBoxHolder;
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem;

/**
 * Click handler for the pre-chat GDPR checkbox row. tintColor is applied only when the toggle ends
 * up true.
 */
public final class GdprCheckBoxClickListener implements View.OnClickListener {
    public final LayoutHcPreChatCheckboxBinding binding;
    public final GdprCheckBoxHolder holder;
    public final HcPreChatFragment$createPreChatAdapter$1 fragmentAdapter;
    public final int tintColor;

    public GdprCheckBoxClickListener(LayoutHcPreChatCheckboxBinding layoutHcPreChatCheckboxBinding, GdprCheckBoxHolder checkBoxHolder,
                                     HcPreChatFragment$createPreChatAdapter$1 adapterVar, PreChatItem preChatItem, int tintColor) {
        this.binding = layoutHcPreChatCheckboxBinding;
        this.holder = checkBoxHolder;
        this.fragmentAdapter = adapterVar;
        this.tintColor = tintColor;
    }

    @Override
    public final void onClick(View view) {
        int i = GdprCheckBoxHolder.d;
        LayoutHcPreChatCheckboxBinding build = this.binding;
        // Only toggle when the click is not a text selection inside the label
        if (build.c.getSelectionStart() == -1 && build.c.getSelectionEnd() == -1) {
            GdprCheckBoxHolder holder = this.holder;
            // Inverts holder.b. The new value picks the image resource and is copied into
            // fragmentAdapter.a.g.c, which keeps the two in step.
            holder.b = !holder.b;
            holder.c.b.setImageResource(holder.b ? 2131231259 : 2131231260);
            boolean z = holder.b;
            this.fragmentAdapter.a.g.c = z;
            // The tint is applied to the image view and text colour only on the change to true.
            // The false path only swaps the image.
            if (z) {
                LayoutHcPreChatCheckboxBinding vb = holder.c;
                ImageView imageView = vb.b;
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                int color = this.tintColor;
                imageView.setColorFilter(new PorterDuffColorFilter(color, mode));
                vb.c.setTextColor(color);
            }
        }
    }
}
