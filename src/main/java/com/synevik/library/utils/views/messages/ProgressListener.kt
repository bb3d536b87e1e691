package com.synevik.library.utils.views.messages

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/** A part view that can show that its content is still loading. */
internal interface ProgressListener {
	fun setLoading(loading: Boolean)
}

/** The activity (or, failing that, the process) whose lifecycle bounds a part view's loading. */
internal fun lifecycleOwnerOf(context: Context): LifecycleOwner {
	var c: Context? = context
	while (c != null) {
		if (c is LifecycleOwner) return c
		c = (c as? ContextWrapper)?.baseContext
	}
	return ProcessLifecycleOwner.get()
}
