package com.app.foodmandu.model.response

/**
 * A reply whose body is not read; only its success counts.
 */
class EmptyMessageResponse
