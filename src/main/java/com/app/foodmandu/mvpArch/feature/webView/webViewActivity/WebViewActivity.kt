/*
 * Shows a WebViewFragment, set up from launch extras, inside an MVP activity with a toolbar.
 * onCreate builds the fragment only when the "intent_menu_type" key exists; the URL and custom
 * title are optional and passed on only when non-null. The toolbar's back and close buttons are
 * hidden, and the same custom title extra fills the toolbar title when non-empty. Every finish,
 * back press included, plays the fade transition.
 */
package com.app.foodmandu.mvpArch.feature.webView.webViewActivity

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityWebviewBinding
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.mvpArch.feature.webView.WebViewFragment
import com.app.foodmandu.util.extensions.clearWindowInsets
import com.app.foodmandu.util.extensions.hide

class WebViewActivity : BaseMvpActivity<WebViewActivityView, WebViewActivityPresenter>() {

    private var binding: ActivityWebviewBinding? = null

    override fun createPresenter(): WebViewActivityPresenter {
        return WebViewActivityPresenter()
    }

    /**
     * Sets the inherited skipSplashScreen flag after the default back handling and an explicit
     * finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        skipSplashScreen = true
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_scale_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding?.root)
        binding?.root?.clearWindowInsets()

        // OR-ing the light-status-bar flag into the current value keeps the other system UI flags
        // already set.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) // dark status bar icons
        val extras = getIntent().getExtras()
        if (extras != null) {
            if (extras.containsKey("intent_menu_type")) {
                // A serialized value that is not a MenuType becomes null through the safe cast
                // instead of throwing.
                val menuType: MenuType? =
                    if (extras.getSerializable("intent_menu_type") == MenuType.URL) MenuType.URL
                    else extras.getSerializable(
                        "intent_menu_type"
                    ) as? MenuType
                val url: String? = extras.getString("intent_url")
                // Without the title key the fragment gets ""; with the key mapped to null, the
                // fragment's customTitle is left unchanged.
                var customTitle: String? = ""
                if (extras.containsKey("intent_custom_title")) {
                    customTitle = extras.getString("intent_custom_title")
                }
                val webViewFragment = WebViewFragment()
                webViewFragment.menuType = menuType
                if (url != null) {
                    webViewFragment.url = url
                }
                if (customTitle != null) {
                    webViewFragment.customTitle = customTitle
                }
                // Without the menu type key no fragment is shown at all.
                showMasterFragment(webViewFragment)
            }
        }
        binding?.toolbarBinding?.backButton.hide()
        binding?.toolbarBinding?.closeButton.hide()
        // The toolbar shows the "intent_custom_title" extra, the title the fragment is given too.
        val title = this.intent.getStringExtra("intent_custom_title")
        if (!title.isNullOrEmpty())
            binding?.toolbarBinding?.titleView?.text = title

    }


    /**
     * Runs on every return to the foreground, so the secondary view and cart icon stay hidden
     * after other screens show them.
     */
    override fun onResume() {
        super.onResume()
        hideSecondaryView()
        this.hideCartIcon()
    }



}
