package com.synevik.library.utils.text.spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/** Bold italic text the customer typed; sent as an "ib" run. */
class CustomBoldItalicSpan : StyleSpan(Typeface.BOLD_ITALIC)
