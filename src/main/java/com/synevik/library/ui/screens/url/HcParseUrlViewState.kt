/*
 * Parse states: loading, a parsed result, or a failure still carrying a fallback parsed url.
 */
package com.synevik.library.ui.screens.url

import com.synevik.library.ui.models.url.ParsedUrl

internal sealed class HcParseUrlViewState {
    data object Loading : HcParseUrlViewState()

    class Data(val parsedUrl: ParsedUrl): HcParseUrlViewState()

    class Error(val parsedUrl: ParsedUrl, e: Exception): HcParseUrlViewState()
}
