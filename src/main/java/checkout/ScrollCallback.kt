package checkout

/**
 * Told the vertical scroll position of a scrolling view.
 */
fun interface ScrollCallback {
    fun onScroll(scrollY: Int)
}
