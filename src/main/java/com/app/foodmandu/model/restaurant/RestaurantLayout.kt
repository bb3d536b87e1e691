package com.app.foodmandu.model.restaurant

import java.io.Serializable

/**
 * One special-menu layout block of a restaurant's page.
 */
class RestaurantLayout : Serializable
