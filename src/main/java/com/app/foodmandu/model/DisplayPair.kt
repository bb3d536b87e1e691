package com.app.foodmandu.model

/**
 * A row of the home page: its layout type (BANNER, CATEGORIES, A..K, ...) and the layout id whose data
 * it shows.
 */
data class DisplayPair(val type: String?, val layoutId: Int)
