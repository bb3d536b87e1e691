@file:JvmName("ViewKt")

package com.synevik.library.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Fades the view out over the given time, then hides it. */
fun View.fadeOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}

/** Shows the view and fades it in over the given time. */
fun View.fadeIn(duration: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).start()
}

/** Shows the view, growing and fading it in. */
fun View.show() {
    visibility = View.VISIBLE
    animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200L).start()
}

/** A fresh view id for views built in code. */
fun generateId(view: View): Int = View.generateViewId()

/**
 * Reports how far the list is scrolled from its start, from 0 to 1, where 1 is reached after
 * 48dp.
 */
fun RecyclerView.attachScrollToProgress(onProgress: (Float) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val distance = recyclerView.context.dpToPxFloat(48f)
            val offset = recyclerView.computeVerticalScrollOffset()
            onProgress((offset / distance).coerceIn(0f, 1f))
        }
    })
}

/** Dragging the list hides the keyboard that the given view opened. */
fun RecyclerView.attachWithKeyboardHideEvent(view: View) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                recyclerView.context.hideKeyboard(view)
            }
        }
    })
}

/**
 * Puts the fragment in the container's place; where it replaces a fragment (one whose add is still pending included:
 * the pending transactions run first), on the back stack under its tag, so back (popBackStack) brings back what it
 * replaced.
 */
fun FragmentManager.replaceFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    @AnimRes enterAnim: Int = 0,
    @AnimRes exitAnim: Int = 0,
) {
    beginTransaction()
        .setCustomAnimations(enterAnim, exitAnim)
        .replace(containerId, fragment, tag)
        .apply { if (findFragmentById(containerId) != null || executePendingTransactions() && findFragmentById(containerId) != null) addToBackStack(tag) }
        .commitAllowingStateLoss()
}

/** Adds the fragment on top of the container, on the back stack under its tag. */
fun FragmentManager.addFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String? = null,
    @AnimRes enterAnim: Int = 0,
    @AnimRes exitAnim: Int = 0,
) {
    beginTransaction()
        .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
        .add(containerId, fragment, tag)
        .addToBackStack(tag)
        .commitAllowingStateLoss()
}

fun FragmentManager.clearBackStack() {
    if (backStackEntryCount > 0) {
        popBackStackImmediate(getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

/** Collects the flow while the fragment's view is started. */
fun <T> Fragment.launchOnLifecycle(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}

/**
 * Shows the fragment under the tag, adding the given one into the container the first time, and
 * hides the others. Returns the fragment that was showing before, if any.
 */
fun FragmentManager.showFragment(@IdRes containerId: Int, fragment: Fragment, tag: String): Fragment? {
    val previous = fragments.firstOrNull { it.isVisible && it.tag != tag }
    val transaction = beginTransaction()
    fragments.filter { it.tag != tag && it.isAdded && !it.isHidden }.forEach { transaction.hide(it) }
    val existing = findFragmentByTag(tag)
    if (existing != null) transaction.show(existing) else transaction.add(containerId, fragment, tag)
    transaction.commitAllowingStateLoss()
    return previous
}
