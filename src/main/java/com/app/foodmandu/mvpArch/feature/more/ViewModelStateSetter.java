/*
 * Pushes values into the view model's Compose state: each instance is a one-argument function that
 * writes what it receives into either the credentials state or the app-info state and returns
 * Unit.
 */
package com.app.foodmandu.mvpArch.feature.more;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.app.foodmandu.model.AppInfo;
import com.app.foodmandu.model.SyneVikCredentials;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewModelStateSetter implements Function1 {
    public final int kind;
    /**
     * Both state fields are cast to SnapshotMutableStateImpl on every write, so they must hold
     * that implementation.
     */
    public final MoreViewModel viewModel;

    public ViewModelStateSetter(MoreViewModel moreViewModel, int i) {
        this.kind = i;
        this.viewModel = moreViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 sets the SyneVik credentials and every other value sets the app info; a
        // wrongly typed value throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((SnapshotMutableStateImpl) this.viewModel.syneVikCredentialsState).setValue((SyneVikCredentials) obj);
                return Unit.INSTANCE;
            default:
                ((SnapshotMutableStateImpl) this.viewModel.appInfoState).setValue((AppInfo) obj);
                return Unit.INSTANCE;
        }
    }
}
