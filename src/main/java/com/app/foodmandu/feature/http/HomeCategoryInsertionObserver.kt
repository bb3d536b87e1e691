/*
 * Implements the memberless HomeCategoryDBInsertionListener, so its body stays empty.
 */
package com.app.foodmandu.feature.http

class HomeCategoryInsertionObserver : HomeCategoryDBInsertionListener
