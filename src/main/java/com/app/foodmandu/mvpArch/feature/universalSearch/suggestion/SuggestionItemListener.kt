package com.app.foodmandu.mvpArch.feature.universalSearch.suggestion

/**
 * Gives a suggestion row the fragment whose suggestions it shows.
 */
interface SuggestionItemListener {
    fun getFragment(): SuggestionFragment
}
