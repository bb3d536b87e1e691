/*
 * Captures a menu item's icon id, title and click callback, and when Compose invokes it with a
 * Composer it redraws the item through MoreScreenKt.MoreMenuItem.
 */
package com.app.foodmandu.mvpArch.feature.more;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposes the titled menu item with the captured arguments.
public final class MoreScreenTitleLambda implements Function2 {
    public final int resId;
    public final String title;
    public final Function0 onClick;

    /**
     * The trailing int is not stored.
     */
    public MoreScreenTitleLambda(int i, String str, Function0 function0, int i2) {
        this.resId = i;
        this.title = str;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the cast of the second argument has an effect; the flags passed on come from a
        // fixed value, not from that Integer.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        String title = this.title;
        Function0 onClick = this.onClick;
        MoreScreenKt.MoreMenuItem(this.resId, title, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
