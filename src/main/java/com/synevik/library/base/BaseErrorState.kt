package com.synevik.library.base

/**
 * Marks a view state that carries a failure.
 */
interface BaseErrorState
