/*
 * Parses a url through an injected view model and turns each outcome into listener callbacks.
 * parseUrl first observes the view model's liveEvent for the given lifecycle owner, then launches
 * a coroutine that sets Loading, then Data or Error. Data goes straight to handleParsedUrl. Error
 * first asks the listener whether it takes the raw url, and only otherwise falls back to
 * handleParsedUrl with an UNKNOWN result. Every Data or Error state ends in onDone.
 */
package com.synevik.library.ui.screens.url

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.synevik.library.ui.models.url.ParsedUrl
import com.synevik.library.utils.getAppKoin
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class HcUrlWrapper : KoinComponent {

    interface Listener {
        fun shouldOverrideUrl(url: String): Boolean

        fun onArticleOpened(title: String, id: Int, url: String, slug: String?)

        fun onOpenUrl(url: String)

        fun onLoading()

        fun onDone()
    }

    /**
     * Resolved from the Koin instance that getAppKoin returns, because getKoin is overridden
     * below.
     */
    private val viewModelLazy: HcParseUrlViewModel by inject()

    var listener: Listener? = null

    /**
     * LiveData only delivers to this observer while viewLifecycleOwner is at least started, so
     * callbacks stop with that lifecycle.
     */
    fun parseUrl(viewLifecycleOwner: LifecycleOwner, url: String) {
        viewModelLazy.liveEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                HcParseUrlViewState.Loading -> {
                    listener?.onLoading()
                }

                is HcParseUrlViewState.Data -> {
                    handleParsedUrl(it.parsedUrl)
                }

                is HcParseUrlViewState.Error -> {
                    // The listener may take over the raw url; otherwise it is handled as unknown
                    val shouldOverride = listener?.shouldOverrideUrl(it.parsedUrl.url)
                    // A missing listener gives null here, so that case also takes the fallback
                    // path.
                    if (shouldOverride != true) {
                        handleParsedUrl(it.parsedUrl)
                    } else {
                        listener?.onDone()
                    }
                }
            }
        })

        viewModelLazy.launch {
            val event = viewModelLazy.liveEvent
            try {
                event.value = HcParseUrlViewState.Loading
                val parsedUrl = viewModelLazy.useCase.parseUrl(url)
                event.value = HcParseUrlViewState.Data(parsedUrl)
            } catch (e: Exception) {
                // Every failure becomes an UNKNOWN result that keeps only the url, so
                // handleParsedUrl passes it to onOpenUrl.
                val parsedUrl = ParsedUrl(
                    url = url,
                    type = ParsedUrl.Type.UNKNOWN,
                    title = null,
                    slug = null,
                    id = null
                )
                val value = HcParseUrlViewState.Error(
                    parsedUrl = parsedUrl,
                    e = e
                )
                viewModelLazy.liveEvent.value = value
            }
        }
    }

    private fun handleParsedUrl(url: ParsedUrl) {
        val urlString = url.url
        when (url.type) {
            ParsedUrl.Type.ARTICLE -> {
                val id = url.id
                // An article without an id is opened as a plain url. A missing title is passed on
                // as an empty string.
                if (id != null) {
                    listener?.onArticleOpened(
                        title = url.title ?: "",
                        id = id,
                        url = urlString,
                        slug = url.slug
                    )
                } else {
                    listener?.onOpenUrl(urlString)
                }
            }
            ParsedUrl.Type.UNKNOWN -> {
                listener?.onOpenUrl(urlString)
            }
        }
        // Runs after every branch, so the listener hears onDone whether or not a callback above
        // was made.
        listener?.onDone()
    }

    override fun getKoin(): Koin {
        return getAppKoin()
    }
}
