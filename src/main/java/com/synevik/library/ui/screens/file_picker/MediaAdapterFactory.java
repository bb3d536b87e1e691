/*
 * Connects the media picker's grid clicks to the picker sheet: picking a media item reports its
 * URI, and the camera item opens the camera.
 */
package com.synevik.library.ui.screens.file_picker;

import com.synevik.library.ui.screens.file_picker.adapters.MediaAdapter;
import com.synevik.library.ui.screens.file_picker.models.MediaFile;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke creates a new MediaAdapter using the sheet's theme controller and a callback bound to
 * that sheet.
 */
public final class MediaAdapterFactory implements Function0 {
    public final MediaPickerBottomSheet sheet;

    public MediaAdapterFactory(MediaPickerBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MediaAdapter(sheet.getThemeController(), new MediaAdapter.Listener() {
            @Override
            public void onMediaItemClick(MediaFile item) {
                // Items that are null or have no URI are ignored, so onFilePicked never receives a
                // null URI from here.
                if (item != null && item.getUri() != null) {
                    sheet.onFilePicked(item.getUri());
                }
            }

            @Override
            public void onCameraItemClick() {
                // The camera entry carries no file, so it goes straight to the sheet's camera
                // launch.
                sheet.launchCamera();
            }
        });
    }
}
