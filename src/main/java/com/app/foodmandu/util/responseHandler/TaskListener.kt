package com.app.foodmandu.util.responseHandler

/**
 * Marks a listener for the result of a legacy request, typed by what the request builds.
 */
interface TaskListener<T>
