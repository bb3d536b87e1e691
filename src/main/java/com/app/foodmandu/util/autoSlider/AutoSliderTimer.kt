/*
 * Declares an empty AutoSliderTimer class with no members.
 */
package com.app.foodmandu.util.autoSlider

class AutoSliderTimer
