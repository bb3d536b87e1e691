package com.synevik.library.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.synevik.library.R
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.utils.getSyneVikKoin
import com.synevik.library.utils.theme_controller.ThemeController
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal abstract class BaseFragment : Fragment(), KoinComponent {

    open fun onTitleChanged(childTag: String?) {}

    abstract fun initViews()

    abstract fun initObservers()

    open fun onBindFlow() {}

    open fun initPreLayout() {}

    open fun popChildFragment() {
        childFragmentManager.popBackStack()
        Handler(Looper.getMainLooper()).post {
            // This is posted because popBackStack is asynchronous, and reading at once would still
            // find the old fragment. A missing fragment or a non-String tag gives an empty tag.
            onTitleChanged(childFragmentManager.findFragmentById(R.id.hc_fragmentContainerView)?.view?.tag as? String ?: "")
        }
    }

    open fun hasChildFragmentsOnStack(): Boolean {
        // More than one entry is required, so back never pops the root child fragment.
        return childFragmentManager.backStackEntryCount > 1
    }

    private val themeControllerLazy = inject<ThemeController>()
    internal val themeController: ThemeController by themeControllerLazy

    /**
     * Pre-layout setup runs first, then views, then the observers that may use those views, then
     * the flows bound to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initPreLayout()
        initViews()
        initObservers()
        onBindFlow()
    }

    final override fun getKoin(): Koin = getSyneVikKoin()

    interface Listener {
        fun onAction()
    }

    fun setBackPressHandlingEnabled(enabled: Boolean) {
        backPressedCallback.remove()
        if (enabled) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        backPressedCallback.isEnabled = enabled
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (hasChildFragmentsOnStack()) {
                popChildFragment()
            } else {
                // It is disabled first so that forwarding to the dispatcher does not call this
                // callback again.
                isEnabled = false
                (activity as? SyneVikMainActivity)?.handleBack()
                    ?: activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

}
