/*
 * Holds an icon resource id and a click callback, and when Compose invokes it with a Composer and
 * an int it redraws the icon item through MoreScreenKt.MoreIconItem.
 */
package com.app.foodmandu.mvpArch.feature.more;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposes the icon item with the captured arguments.
public final class MoreScreenActionLambda implements Function2 {
    public final int resId;
    public final Function0 onClick;

    /**
     * The third int is accepted but not kept.
     */
    public MoreScreenActionLambda(int i, Function0 function0, int i2) {
        this.resId = i;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming Integer is only cast, which throws if it is anything else; the changed
        // flags are rebuilt from a fixed value instead.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        MoreScreenKt.MoreIconItem(this.resId, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
