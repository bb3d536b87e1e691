package com.synevik.library.base.view_state

/**
 * Marks the states a screen renders.
 */
interface BaseViewState
