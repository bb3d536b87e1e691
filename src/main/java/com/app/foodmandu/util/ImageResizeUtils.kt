/*
 * Declares an empty singleton that has no members and holds no state.
 */
package com.app.foodmandu.util

object ImageResizeUtils
