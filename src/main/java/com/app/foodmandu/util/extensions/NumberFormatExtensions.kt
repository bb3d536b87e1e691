package com.app.foodmandu.util.extensions

import android.util.Log
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

fun parseLocalizedDouble(data: String): Double {
    return try {
        // Every comma becomes a dot, so "1,5" gives 1.5, while "1,000" becomes "1.000" and gives
        // 1.0.
        val englishText = data.replace(',', '.')
        for(char in englishText) {
            // Text with Devanagari characters is parsed with the Hindi locale
            if (char in '\u0900'..'\u097F') {
                val hindiLocale = Locale("hi", "IN")
                try {
                    val hindiFormat = NumberFormat.getInstance(hindiLocale).parse(englishText)
                    return (hindiFormat ?: 0).toString().toDouble()
                } catch (e: ParseException) {
                    e.printStackTrace()
                    return "0".toDouble()
                }
            }
        }
        englishText.toDouble()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        Log.e("NumberFormat", "Failed to convert: $data")
        0.0
    }
}
