/*
 * Declares an interface with no members, so implementing it needs nothing.
 */
package com.app.foodmandu.feature.http

interface HomeCategoryDBInsertionListener
