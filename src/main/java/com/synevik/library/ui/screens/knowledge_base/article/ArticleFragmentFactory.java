/*
 * Chooses by kind between Koin injection parameters holding the fragment's context and a new URL
 * wrapper listener bound to the article fragment.
 */
package com.synevik.library.ui.screens.knowledge_base.article;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolder;

public final class ArticleFragmentFactory implements Function0 {
    public final int kind;
    public final HcKbArticleFragment fragment;

    public ArticleFragmentFactory(HcKbArticleFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // requireContext throws if the fragment is not attached, so kind 0 must only be
                // invoked while it is attached.
                Object[] parameters = {this.fragment.requireContext()};
                return new ParametersHolder(ArraysKt.toMutableList(parameters), null);
            default:
                return new HcKbArticleUrlWrapperListener(this.fragment);
        }
    }
}
