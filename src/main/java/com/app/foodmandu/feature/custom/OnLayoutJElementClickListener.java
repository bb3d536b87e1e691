package com.app.foodmandu.feature.custom;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface OnLayoutJElementClickListener {
}
