/*
 * Supplies a value for an HcFilePartView on demand: variant 0 builds a new Loading inner object of
 * the view, with an id from ViewKt.generateId, on each call; any other variant returns
 * HcFilePartView.createDownloadAction(view).
 */
package com.synevik.library.utils.views.messages;

import com.synevik.library.utils.extensions.ViewKt;

import kotlin.jvm.functions.Function0;

public final class HcFilePartViewAction implements Function0 {
    public final int variant;
    public final HcFilePartView view;

    public HcFilePartViewAction(HcFilePartView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return view.new Loading(ViewKt.generateId(view));
            default:
                return HcFilePartView.createDownloadAction(view);
        }
    }
}
