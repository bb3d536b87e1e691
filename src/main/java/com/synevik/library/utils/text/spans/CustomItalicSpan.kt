package com.synevik.library.utils.text.spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/** Italic text the customer typed; sent as an "i" run. */
class CustomItalicSpan : StyleSpan(Typeface.ITALIC)
