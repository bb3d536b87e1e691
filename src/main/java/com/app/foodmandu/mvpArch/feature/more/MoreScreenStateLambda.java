/*
 * Captures the arguments of a sized menu item, and when Compose calls it back with a Composer it
 * redraws that item through MoreScreenKt.SizedMoreMenuItem with the same id, title, callback and
 * both paddings.
 */
package com.app.foodmandu.mvpArch.feature.more;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposes the sized menu item with the captured arguments.
public final class MoreScreenStateLambda implements Function2 {
    public final int resId;
    public final String title;
    public final Function0 onClick;
    public final float startPadding;
    public final float endPadding;

    /**
     * The last int is ignored; the two floats are passed on unchanged, in this order, as start and
     * end padding.
     */
    public MoreScreenStateLambda(int i, String str, Function0 function0, float f, float f2, int i2) {
        this.resId = i;
        this.title = str;
        this.onClick = function0;
        this.startPadding = f;
        this.endPadding = f2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only type-checked, and the flags come from a fixed constant
        // rather than from it.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(27655);
        float startPadding = this.startPadding;
        float endPadding = this.endPadding;
        MoreScreenKt.SizedMoreMenuItem(this.resId, title, this.onClick, startPadding, endPadding, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
