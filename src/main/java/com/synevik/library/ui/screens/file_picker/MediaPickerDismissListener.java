/*
 * Tells the picker's listener that the picker closed each time its dialog is dismissed.
 */
package com.synevik.library.ui.screens.file_picker;

import android.content.DialogInterface;

public final class MediaPickerDismissListener implements DialogInterface.OnDismissListener {
    public final MediaPickerBottomSheet sheet;

    public MediaPickerDismissListener(MediaPickerBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        MediaPickerBottomSheet.Listener listener = sheet.getListener();
        // When the sheet has no listener, the dismissal is not reported to anyone.
        if (listener != null) {
            listener.onPickerClosed();
        }
    }
}
