package com.synevik.library.utils.text.spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/** Bold text the customer typed; sent as a "b" run. */
class CustomBoldSpan : StyleSpan(Typeface.BOLD)
