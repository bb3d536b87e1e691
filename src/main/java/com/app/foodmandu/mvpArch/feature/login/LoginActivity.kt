/*
 * Hosts the login screen. onCreate inflates the layout, switches the status bar to dark icons,
 * shows a LoginFragment and sets up the toolbar. The toolbar's home button goes back through the
 * back-press dispatcher.
 */
package com.app.foodmandu.mvpArch.feature.login

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.enableEdgeToEdge

import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityLoginBinding
import com.app.foodmandu.feature.base.BaseActivityPresenter
import com.app.foodmandu.feature.base.BaseActivityView
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment
import com.app.foodmandu.util.extensions.clearWindowInsets

class LoginActivity : BaseMvpActivity<BaseActivityView?, BaseActivityPresenter>(), BaseActivityView {
    @Override
    override fun finish() {
        super.finish()
        // The same off_screen_none animation is used for both the entering and the exiting screen
        // when this activity closes.
        overridePendingTransition(R.anim.off_screen_none, R.anim.off_screen_none)
    }

    @Override
    override fun createPresenter(): BaseActivityPresenter {
        return BaseActivityPresenter()
    }

    @Override
    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityLoginBinding = ActivityLoginBinding.inflate(getLayoutInflater())
        enableEdgeToEdge()
        setContentView(binding.getRoot())
        binding.getRoot().clearWindowInsets()
        val decor: View = getWindow().getDecorView()
        // The light status bar flag gives dark status bar icons. It is added to the
        // system UI flags already on the decor view.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        showFragment(LoginFragment())
        setupToolbar()
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                // Back goes through the dispatcher, so any registered back callbacks, such as
                // fragment ones, handle it first.
                onBackPressedDispatcher.onBackPressed()
                return super.onOptionsItemSelected(item)
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    @Override
    override protected fun onResume() {
        super.onResume()
        // Runs on every resume, so the secondary view and cart icon stay hidden after coming back
        // from another screen.
        hideSecondaryView()
        hideCartIcon()
    }
}
