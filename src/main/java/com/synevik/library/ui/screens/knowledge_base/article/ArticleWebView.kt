/*
 * Wraps a WebView that shows a knowledge-base article and reports page events to a single
 * Listener. When a page finishes loading, a coroutine builds a Base64 stylesheet on the IO
 * dispatcher. It then runs two javascript: URLs on the main thread: the first injects the style,
 * calls back into the JavaScript bridge and applies the dark theme, and the second attaches click
 * handlers to images. Image requests matching the URL pattern are fetched through Coil and
 * returned as PNGs scaled to the view width. Link taps become scroll or click callbacks. The
 * listener setter owns the bridge's lifecycle.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.extensions.isLight
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@SuppressLint("SetJavaScriptEnabled")
internal class ArticleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs, 0), CoroutineScope {

    /**
     * Bridge currently registered under JS_INTERFACE_NAME. It is kept so the listener setter can
     * cancel its pending page-loaded callback and detach it from the old listener.
     */
    private var jsInterface: JavaScriptInterface? = null
    /**
     * Read only inside onPageFinished, so setTheme must be called before a page finishes loading
     * to affect that page. The default of true means no dark-theme class is added.
     */
    private var isLightTheme: Boolean = true
    private val imageUrlPattern = Regex(HC_IMAGE_PATTERN)

    /**
     * Parent of every coroutine launched from this view, combined with the main dispatcher in
     * coroutineContext.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, not the job itself, so the scope can still launch style
        // injection if the view is attached again.
        job.cancelChildren()
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                launch {
                    // The stylesheet is built off the main thread. The result is read on Main,
                    // where loadUrl must run.
                    val style = withContext(Dispatchers.IO) { loadStyle() }
                    try {
                        // Style injection and the onScriptLoaded call run before the image click
                        // handlers are attached by the next loadUrl.
                        loadUrl(buildScript(style!!, isLightTheme))
                        loadUrl(HNK_SCRIPT_SUFFIX)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Image requests are loaded through Coil and served back scaled to the view width
            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                // A null URL becomes an empty string, which never matches, so it goes straight to
                // the default handling.
                return if (imageUrlPattern.matches(url.orEmpty())) {
                    val request = ImageRequest.Builder(context)
                        .data(url)
                        .allowHardware(false)
                        .build()

                    // The WebView calls shouldInterceptRequest on a background thread, and
                    // runBlocking holds that thread until Coil finishes. Hardware bitmaps are
                    // disabled so toBitmap can draw the result.
                    val drawable = runBlocking {
                        val loader = Coil.imageLoader(context)
                        val result = loader.execute(request).drawable

                        return@runBlocking result
                    }

                    if (drawable != null) {
                        val intrinsicWidth = drawable.intrinsicWidth.toFloat()
                        val intrinsicHeight = drawable.intrinsicHeight.toFloat()
                        val newWidth = width
                        // Keeps the aspect ratio at the view's current width. For example, a
                        // 400×300 image in a 1080 px wide view becomes 1080 × (1080 / 400 × 300) =
                        // 810 px.
                        val newHeight = (newWidth / intrinsicWidth * intrinsicHeight).roundToInt()

                        val bitmap = drawable.toBitmap(width = newWidth, height = newHeight)
                        val stream = ByteArrayOutputStream()
                        // PNG is lossless, so the quality value of 80 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)

                        val inputStream = ByteArrayInputStream(stream.toByteArray())
                        return WebResourceResponse("image/png", "UTF-8", inputStream)
                    } else {
                        // When Coil yields no drawable, the request falls back to the WebView's
                        // own loading.
                        return super.shouldInterceptRequest(view, url)
                    }
                } else {
                    super.shouldInterceptRequest(view, url)
                }
            }

            // "scrollto://<dp>" links request a scroll to that offset, other links are reported as clicks
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) return false

                if (url.startsWith("scrollto")) {
                    val position = url.replace("scrollto://", "").toFloat()
                    val toTop = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        position,
                        context.resources.displayMetrics
                    ).toInt()

                    listener?.onScrollRequested(toTop)
                } else {
                    listener?.onUrlClicked(url.toString())
                }

                // Every non-null URL is consumed here, so the WebView never navigates by itself.
                // Navigation is left to the listener.
                return true
            }
        }
        webChromeClient = object : WebChromeClient() {}
    }

    /**
     * Replacing the listener unregisters the old bridge, removes its queued onPageLoaded runnable
     * and clears its listener, so a late JavaScript call can't reach the old owner. Setting null
     * leaves no bridge registered.
     */
    var listener: Listener? = null
        set(value) {
            field = value
            removeJavascriptInterface(JS_INTERFACE_NAME)

            jsInterface?.let {
                it.handler.removeCallbacks(it.scriptLoadedRunnable)
                it.listener = null
            }
            jsInterface = value?.let { listener ->
                JavaScriptInterface(listener).also {
                    addJavascriptInterface(it, JS_INTERFACE_NAME)
                }
            }
        }

    fun setTheme(theme: HCTheme) {
        // Chooses dark mode when the message-area background is not light.
        isLightTheme = theme.messageArea.backgroundColor.isLight()
    }

    // Base64-encoded stylesheet injected into the page head
    private fun loadStyle(): String? {
        val css = "img{max-width:100%;height:auto;}"
        // NO_WRAP keeps the encoded text on one line, so it stays valid inside the single-quoted
        // JavaScript string that atob decodes.
        return Base64.encodeToString(css.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Object exposed to page scripts. Its methods are called from JavaScript rather than the main
     * thread.
     */
    class JavaScriptInterface(
        var listener: Listener?
    ) {
        /**
         * Main-looper handler, so onPageLoaded reaches the listener on the UI thread.
         */
        val handler = Handler(Looper.getMainLooper())
        val scriptLoadedRunnable =
            Runnable { listener?.onPageLoaded() }

        @JavascriptInterface
        fun onScriptLoaded() {
            // Reports the page as loaded 500 ms after the injected script runs. Each call posts
            // another runnable.
            handler.postDelayed(scriptLoadedRunnable, 500)
        }

        @JavascriptInterface
        fun onImageClicked(src: String) {
            listener?.onImageTapped(src)
        }
    }

    interface Listener {
        fun onImageTapped(src: String)
        fun onUrlClicked(url: String)
        fun onScrollRequested(toTop: Int)
        fun onPageLoaded()
    }

    companion object {
        // Matches http(s) links to png, jpg, jpeg, gif or svg images
        private const val HC_IMAGE_PATTERN = "(http[s]?:\\/\\/[^\\\\\\n\\s]+(?:(?:\\.png|jpg|jpeg|gif|svg)))[^,;\\s]*\\)?"
        private const val JS_INTERFACE_NAME = "AndroidCallback"
        /**
         * Gives every img element a click handler that passes its src to onImageClicked through
         * the bridge.
         */
        private const val HNK_SCRIPT_SUFFIX = "javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){imgs[i].pos = i;imgs[i].onclick=function(){$JS_INTERFACE_NAME.onImageClicked(this.src);}}" +
                "})()"

        private fun buildScript(
            style: String,
            isLightTheme: Boolean
        ): String {
            return buildString {
                append(
                    "javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var style = document.createElement('style');" +
                            "style.type = 'text/css';" +
                            "style.innerHTML = window.atob('" + style + "');" +
                            "parent.appendChild(style);" +
                            "")
                // Signals the bridge after the style element is appended and before the optional
                // dark-theme class is added.
                append("$JS_INTERFACE_NAME.onScriptLoaded();")
                if (!isLightTheme) {
                    append(
                        "" +
                                "var body = document.body; " +
                                "body.classList.add(\"dark-theme\");" +
                                ""
                    )
                }
                append("})()")
            }
        }
    }
}
