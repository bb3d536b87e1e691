// Stand-in for the video-preview library's BottomSheetDialogFixed: the bottom sheet its menu shows in.
package com.gapps.library.ui.bottom_dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetDialogFixed extends BottomSheetDialog {
    public BottomSheetDialogFixed(Context context) {
        super(context);
    }
}
