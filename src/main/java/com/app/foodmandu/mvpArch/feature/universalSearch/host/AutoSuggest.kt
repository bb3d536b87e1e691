package com.app.foodmandu.mvpArch.feature.universalSearch.host

/**
 * Request for the vendor suggestions of a keyword; url is the path with the keyword appended.
 */
class AutoSuggest(val url: String)
