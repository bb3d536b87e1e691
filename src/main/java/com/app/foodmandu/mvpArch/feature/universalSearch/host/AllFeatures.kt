package com.app.foodmandu.mvpArch.feature.universalSearch.host

/**
 * Request for the app's feature settings (app info with the store config).
 */
class AllFeatures
