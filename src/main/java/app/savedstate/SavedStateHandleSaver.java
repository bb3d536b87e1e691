package app.savedstate;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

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
        SavedStateHandleImpl handle = this.handle;
        // These loops must run before handle.a is read below. Each flow value and each nested
        // provider's Bundle is passed, with its key, to handle.a(...) first.
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(handle.d).entrySet()) {
            handle.a(((MutableStateFlow) entry.getValue()).getValue(), (String) entry.getKey());
        }
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(handle.b).entrySet()) {
            handle.a(((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState(), (String) entry.getKey());
        }

        // Each key and value becomes a Pair. An empty map gives an empty array and so an empty
        // Bundle.
        LinkedHashMap regular = handle.a;
        Pair[] pairs;
        if (regular.isEmpty()) {
            pairs = new Pair[0];
        } else {
            ArrayList items = new ArrayList(regular.size());
            for (Map.Entry entry : (Set<Map.Entry>) regular.entrySet()) {
                items.add(new Pair((String) entry.getKey(), entry.getValue()));
            }
            pairs = (Pair[]) items.toArray(new Pair[0]);
        }
        return BundleKt.bundleOf((Pair[]) Arrays.copyOf(pairs, pairs.length));
    }
}
