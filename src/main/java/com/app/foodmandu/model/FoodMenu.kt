package com.app.foodmandu.model

import java.io.Serializable

/**
 * An entry of a restaurant menu: the food it shows and the menu category it sits in.
 */
class FoodMenu(var category: Category?, var food: Food) : Serializable
