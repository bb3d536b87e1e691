/*
 * An UnderlineSpan subclass adding nothing; only its type sets it apart.
 */
package com.synevik.library.utils.text.spans

import android.text.style.UnderlineSpan

class CustomUnderlineSpan : UnderlineSpan()
