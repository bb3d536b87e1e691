package com.synevik.library.utils.text.spans

import android.text.style.URLSpan

/** A link the customer typed. */
class CustomUrlSpan(url: String) : URLSpan(url)
