package com.synevik.library.utils.extensions

import android.widget.TextView

/** Told of a tap on a link span: the text view and the span's text. */
typealias SpanClickCallback = (TextView, String) -> Unit
