/*
 * A StrikethroughSpan subclass adding nothing; only its type sets it apart.
 */
package com.synevik.library.utils.text.spans

import android.text.style.StrikethroughSpan

class CustomStrikethroughSpan : StrikethroughSpan()
