/*
 * Declares a class with no body, members or constructor parameters.
 */
package com.app.foodmandu.feature.http

class NabilPayHttpService
