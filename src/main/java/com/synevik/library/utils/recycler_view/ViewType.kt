package com.synevik.library.utils.recycler_view

import kotlin.jvm.JvmInline

/**
 * Wraps a view type Int without boxing at runtime.
 */
@JvmInline
internal value class ViewType(val viewType: Int)
