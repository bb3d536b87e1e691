/*
 * Adapts the view model's media comparison to a Kotlin two-argument function; both arguments must
 * be MediaFile or the cast throws.
 */
package com.synevik.library.ui.screens.file_picker;

import com.synevik.library.ui.screens.file_picker.models.MediaFile;

import kotlin.jvm.functions.Function2;

public final class MediaFileComparator implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        return MediaPickerBottomSheetViewModel.compareMedia((MediaFile) p0, (MediaFile) p1);
    }
}
