/*
 * Gives the knowledge-base base fragment one Kotlin callback class whose kind selects back
 * navigation, Koin parameters or a listener lookup.
 */
package com.synevik.library.ui.screens.knowledge_base.base;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolder;

/**
 * Kind 0 acts on the activity's back-press dispatcher. Kind 1 supplies Koin parameters with the
 * context. Any other kind gives the URL wrapper listener.
 */
public final class KbBaseFragmentHelper implements Function0 {
    public final int kind;
    public final HcKbBaseFragment fragment;

    public KbBaseFragmentHelper(HcKbBaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Back handling is skipped when the fragment has no activity or the dispatcher is
                // null, and Unit is returned either way.
                ComponentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // The context goes into a mutable list for Koin's ParametersHolder. requireContext
                // throws if the fragment is not attached when this runs.
                Object[] parameters = {this.fragment.requireContext()};
                return new ParametersHolder(ArraysKt.toMutableList(parameters), null);
            default:
                // Unlike the article factory, this returns the fragment's existing listener
                // instead of creating a new one.
                return this.fragment.getUrlWrapperListener();
        }
    }
}
