/*
 * Hosts an HcKbBaseFragment in the window's content view, opened on the article URL passed in the
 * start intent, with the locale from that URL applied. The fragment's action callback ends the
 * screen through ArticleFinishAction.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.synevik.library.ui.screens.base.HCBaseActivity
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseFragment

/** Shows one knowledge-base article, given by its address, on its own screen. */
internal class HcKbArticleActivity : HCBaseActivity(), HcKbBaseFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it here would throw away its state.
        if (savedInstanceState == null) {
            // A start intent without the extra passes a null articleUrl to the fragment.
            val fragment = HcKbBaseFragment.newInstance(
                articleUrl = intent.getStringExtra(EXTRA_ARTICLE_URL),
                mode = 0,
                isCategoriesOnStack = false,
                forceApplyLocaleFromUrl = true
            )
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, "HcKbBaseFragment")
                .commit()
        }
    }

    /**
     * Left empty because this screen observes no LiveData of its own.
     */
    override fun onBindLiveData() {}

    /** The article screen's own close action ends this screen. */
    override fun onAction() {
        ArticleFinishAction(this, 0).invoke()
    }

    companion object {
        private const val EXTRA_ARTICLE_URL = "article_url"

        fun start(context: Context, articleUrl: String) {
            context.startActivity(
                Intent(context, HcKbArticleActivity::class.java).putExtra(EXTRA_ARTICLE_URL, articleUrl)
            )
        }
    }
}
