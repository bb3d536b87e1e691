package app.search

/**
 * Told the text of a search field (DispatchRunnable kind 24 hands it on).
 */
fun interface ScrollCallback {
    fun onSearch(query: String)
}
