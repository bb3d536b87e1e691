package com.app.foodmandu.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Utility class to format UI-friendly day labels.
 */
object UIUtil {

    /**
     * Returns the day name in long format for today, followed by the given text.
     *
     * @param dateInfo The date string to be appended after the day name.
     */
    @JvmStatic
    fun formatFullDayLabel(dateInfo: String?): String {
        // If formatting throws, the day name is empty and the result starts with " : ".
        val dayName: String? = try {
            // The day always comes from the current date in the default locale, not from dateInfo.
            // Example: "Monday : <dateInfo>". A null dateInfo prints "null".
            val dateFormat = SimpleDateFormat("EEEE")
            dateFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        return "$dayName : $dateInfo"
    }

    @JvmStatic
    fun formatShortDayLabel(dateInfo: String?): String {
        // "EEE" gives the abbreviated day, for example "Mon (<dateInfo>)".
        val dayName: String? = try {
            val dateFormat = SimpleDateFormat("EEE", Locale.getDefault())
            dateFormat.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        return "$dayName ($dateInfo)"
    }
}
