/*
 * Click handler for a ChoiceDialog. Mode 0 runs the dialog's onConfirm callback when one is set
 * and then dismisses the dialog, while any other mode cancels it without calling onConfirm.
 */
package app.dialogs;

import android.view.View;

import com.synevik.library.utils.dialog.ChoiceDialog;

import kotlin.jvm.functions.Function0;

public final class ChoiceDialogClickListener implements View.OnClickListener {
  public final int mode;
  public final ChoiceDialog dialog;

  public ChoiceDialogClickListener(ChoiceDialog dialog, int mode){
    this.mode = mode;
    this.dialog = dialog;
  }

  @Override public final void onClick(View it) {
    switch (mode) {
      case 0: {
        Function0 clickListener = dialog.onConfirm;
        if (clickListener != null) {
          clickListener.invoke();
        }
        dialog.dismiss();
        break;
      }
      default: {
        dialog.cancel();
        break;
      }
    }
  }
}
