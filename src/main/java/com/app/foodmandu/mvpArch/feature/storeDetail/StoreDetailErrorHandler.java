/*
 * Callbacks for failures on the store detail view, chosen by kind. Each one updates the view and
 * returns Unit. Kinds 1 to 3 show the error's message and hide progress, differing only in the
 * order of the two calls. Kind 4 shows the message and the empty state. Kind 0 and the default
 * show the empty message.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreDetailErrorHandler implements Function1 {
    // Selects which callback this instance runs
    public final int kind;
    public final StoreDetailRevampView view;

    public StoreDetailErrorHandler(StoreDetailRevampView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // The throwable is only cast, and its message is not shown.
                Throwable th = (Throwable) obj;
                this.view.showEmptyMessage();
                view.hideProgress();
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                this.view.hideProgress();
                // getMessage can return null for a throwable built without a message, and that
                // null is passed to showMessage unchanged.
                view.showMessage(error.getMessage());
                return Unit.INSTANCE;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                this.view.hideProgress();
                view.showMessage(error.getMessage());
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable error = (Throwable) obj;
                this.view.showMessage(error.getMessage());
                view.hideProgress();
                return Unit.INSTANCE;
            }
            // Progress visibility is left as it was.
            case 4: {
                Throwable error = (Throwable) obj;
                this.view.showMessage(error.getMessage());
                view.showEmptyState();
                return Unit.INSTANCE;
            }
            default: {
                // Unlike the other kinds, the argument must be a List, and its contents are
                // ignored.
                List list = (List) obj;
                this.view.showEmptyMessage();
                view.hideProgress();
                return Unit.INSTANCE;
            }
        }

    }
}
