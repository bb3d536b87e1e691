package com.synevik.library.ui.screens.file_picker;

import com.synevik.library.ui.screens.file_picker.adapters.MediaAdapter;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke creates a new MediaAdapter using the sheet's image loader and a callback bound to
 * that sheet.
 */
public final class MediaAdapterFactory implements Function0 {
    public final MediaPickerBottomSheet sheet;

    public MediaAdapterFactory(MediaPickerBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MediaPickerBottomSheet sheet = this.sheet;
        return new MediaAdapter(sheet.getImageLoader(), new MediaPickerBottomSheet$createMediaAdapter$1(sheet));
    }
}
