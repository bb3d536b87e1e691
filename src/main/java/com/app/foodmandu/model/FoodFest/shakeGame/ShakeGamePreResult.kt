package com.app.foodmandu.model.FoodFest.shakeGame

/**
 * Reply of the shake game's pre-result call, handed to the home screen once loaded.
 */
class ShakeGamePreResult
