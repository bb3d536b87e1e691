/*
 * Closes the knowledge-base article activity as a Kotlin callback returning Unit.
 */
package com.synevik.library.ui.screens.knowledge_base.article;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArticleFinishAction implements Function0 {
    public final int kind;
    public final HcKbArticleActivity activity;

    public ArticleFinishAction(HcKbArticleActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every kind value, 0 or otherwise, finishes the activity and returns Unit, so the kind
        // has no effect on behavior.
        switch (this.kind) {
            case 0:
                activity.finish();
                return Unit.INSTANCE;
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
