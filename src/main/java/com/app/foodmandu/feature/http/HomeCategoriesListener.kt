/*
 * Declares an interface with no members, so implementers need no methods.
 */
package com.app.foodmandu.feature.http

interface HomeCategoriesListener
