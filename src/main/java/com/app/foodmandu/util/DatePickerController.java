/*
 * Declares an empty package-private interface with no methods.
 */
package com.app.foodmandu.util;

interface DatePickerController {
}
