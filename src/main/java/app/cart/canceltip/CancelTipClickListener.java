/*
 * Handles the two buttons of the cancel-tip dialog, with the mode choosing which. Mode 0 dismisses
 * the dialog. Any other mode collects the selected feedback items and requires either a selection
 * or typed feedback. It then opens a confirmation SweetAlertDialog whose confirm action receives
 * the selected items through a CartMessageHandler. The fragment's message field is filled with a
 * default string on first use and kept for later clicks.
 */
package app.cart.canceltip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.app.foodmandu.R;
import com.app.foodmandu.databinding.FragmentCancelTipBinding;
import com.app.foodmandu.model.CancelTipFeedback;
import com.app.foodmandu.mvpArch.feature.cart.cancelTip.CancelTipDialogFragment;
import com.app.foodmandu.mvpArch.feature.preferredLocation.ActionSwitchListener;
import com.app.foodmandu.util.CallbackClickListener;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public final class CancelTipClickListener implements View.OnClickListener {

    public final CancelTipDialogFragment fragment;
    public final int mode;

    public CancelTipClickListener(CancelTipDialogFragment dialogFragment, int mode) {
        this.mode = mode;
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // getDialog returns null when the fragment has no dialog, and then nothing
                // happens.
                Dialog d1 = fragment.getDialog();
                if (d1 != null) {
                    d1.dismiss();
                }
                break;

            case 1:
            default:
                CancelTipDialogFragment fragment2 = fragment;

                ArrayList<CancelTipFeedback> selectedItems = new ArrayList<>();
                // A null list is treated as no selection.
                ArrayList<CancelTipFeedback> feedbackItems = fragment2.feedbackItems;

                if (feedbackItems != null) {
                    for (CancelTipFeedback item : feedbackItems) {
                        if (item.isSelected()) {
                            selectedItems.add(item);
                        }
                    }
                }

                // With no selection and empty feedback text, an error dialog is shown and the
                // confirmation is skipped. For example, nothing selected with text "" fails,
                // nothing selected with "late" passes, and one item selected passes whatever the
                // text. A null binding or null text also passes.
                if (selectedItems.isEmpty()) {
                    FragmentCancelTipBinding binding = fragment2.binding;
                    if (binding != null) {
                        CharSequence charSequence = binding.feedbackInput.getText();
                        boolean condition = charSequence != null && charSequence.length() == 0;
                        if (condition) {
                            Util.showErrorDialog(fragment2.getContext(), fragment2.getString(R.string.cancel_tip_reason_required));
                            // Leaves the switch, so no confirmation dialog is built.
                            break;
                        }
                    }
                }

                // A null or empty message becomes the default confirmation text, which is written
                // back into the field so later clicks reuse it.
                fragment2.message = (fragment2.message != null && fragment2.message.length() != 0) ? fragment2.message : fragment2.getString(R.string.cancel_tip_confirm_message);

                Context context = fragment2.getContext();
                String title = fragment2.getString(R.string.cancel_tip_title);
                String message = fragment2.message;
                String yesText = fragment2.getString(R.string.cancel_tip_yes);
                String noText = fragment2.getString(R.string.cancel_tip_no);
                // Holds the list built on this click, so the confirm action acts on the selection
                // as it was when the button was pressed.
                CartMessageHandler payload = new CartMessageHandler(fragment2, selectedItems, 0);

                // Guards against the resolved message still being empty; in that case no dialog is
                // shown.
                if (message != null && !message.isEmpty()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                    dialog.setTitleText(title);
                    dialog.setContentText(message);
                    dialog.setCancelText(noText);
                    dialog.setConfirmText(yesText);
                    dialog.showCancelButton();
                    dialog.showConfirmButton();
                    dialog.cancelClickListener = new ActionSwitchListener(5);
                    dialog.confirmClickListener = new CallbackClickListener(payload, 2);
                    dialog.show();
                }
        }
    }
}
