package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;




/**
 * Provider for SavedStateRegistry that turns the handle's contents into a single Bundle when state
 * is saved.
 */
public final class SavedStateHandleSaver implements SavedStateRegistry.SavedStateProvider {

    public final SavedStateHandleImpl handle;

    public SavedStateHandleSaver(SavedStateHandleImpl handle) {
        this.handle = handle;
    }

    @Override
    public final Bundle saveState() {
        // The handle's flows and nested providers are private to the library; its own provider
        // writes each flow value and each provider's Bundle into the regular map, then turns that
        // map into one Bundle.
        return handle.getSavedStateProvider().saveState();
    }
}
