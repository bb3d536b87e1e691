package com.synevik.library.utils

import android.content.Context
import com.synevik.library.utils.extensions.openUrl

object HcUtils {

    /** The library's own page, opened when no branding link is configured. */
    const val DEFAULT_BRANDING_URL =
        "https://synevik.com/?utm_source=hc-android-sdk&utm_medium=referral&utm_campaign=chat-link"

    @JvmStatic
    fun openBrandingLink(context: Context, url: String?) {
        context.openUrl(if (url.isNullOrBlank()) DEFAULT_BRANDING_URL else url)
    }
}
